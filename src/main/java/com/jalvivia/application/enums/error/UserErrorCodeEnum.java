/*
 * Provides user-related error codes with descriptions only; the enum stores no HTTP status and has
 * no setters, so its values are fixed once constructed.
 */
package com.jalvivia.application.enums.error;

import com.jalvivia.common.api.enums.ErrorCodeEnum;

import org.springframework.http.HttpStatus;

public enum UserErrorCodeEnum implements ErrorCodeEnum {

    PASSWORD_NOT_VALIDATE(90001, "密码不合法"),

    AVATAR_URL_NOT_CORRECT(50015, "头像地址数据有误"),

    LOST_CATEGORYCODE(50031, "缺少产品类目代码");

    private Integer code;

    private String desc;

    UserErrorCodeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getMsg() {
        return desc;
    }

    @Override
    public HttpStatus getHttpStatus() {
        // Returns null for every constant, so callers of getHttpStatus get no status to act on.
        return null;
    }
}
