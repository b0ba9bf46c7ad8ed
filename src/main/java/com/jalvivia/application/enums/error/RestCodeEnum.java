/*
 * Defines request and carrier errors 10001 to 10007 as ErrorCodeEnum constants. Every one uses
 * HTTP 200, so the error is carried by the code and message rather than the status.
 */
package com.jalvivia.application.enums.error;

import com.jalvivia.common.api.enums.ErrorCodeEnum;

import org.springframework.http.HttpStatus;

/**
 * Request and carrier errors in the 10xxx range.
 */
public enum RestCodeEnum implements ErrorCodeEnum {

    NEED_TOKEN_ERROR(10001, "请先登录", HttpStatus.OK),
    USER_NOT_EXIST_ERROR(10002, "用户不存在", HttpStatus.OK),
    APPCLIENT_EMPTY(10003, "客户端类型不能为空", HttpStatus.OK),
    CHANNEL_EMPTY(10004, "渠道不能为空", HttpStatus.OK),
    CARRIEE_REBIND(10005, "运营商认证已失效，请重新认证", HttpStatus.OK),
    CARRIER_CRAWL_ERROR(10006, "运营商认证失败，请稍后再试", HttpStatus.OK),
    CARRIER_VAILD_VERIFY_CODE_ERROR(10007, "运营商验证码校验失败，请重试", HttpStatus.OK);

    private Integer code;

    private String desc;

    private HttpStatus httpStatus;

    /**
     * Code, text and status are fixed for each constant when the class loads; only desc can change
     * afterwards.
     */
    RestCodeEnum(Integer code, String desc, HttpStatus httpStatus) {
        this.code = code;
        this.desc = desc;
        this.httpStatus = httpStatus;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    /**
     * Returns the same field as getDesc, so setDesc changes what both methods return.
     */
    @Override
    public String getMsg() {
        return desc;
    }

    /**
     * Changes the shared constant, so every later caller in the JVM sees the new text.
     */
    public RestCodeEnum setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    @Override
    public HttpStatus getHttpStatus() {
        return httpStatus;
    }
}
