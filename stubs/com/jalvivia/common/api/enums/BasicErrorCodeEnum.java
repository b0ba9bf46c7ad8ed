// Stand-in for the maker's common library: the basic result codes.
package com.jalvivia.common.api.enums;

import org.springframework.http.HttpStatus;

public enum BasicErrorCodeEnum implements ErrorCodeEnum {

    SUCCESS(0, "success", HttpStatus.OK),

    INTERNAL_SERVER_ERROR(500, "系统异常", HttpStatus.INTERNAL_SERVER_ERROR);

    private Integer code;

    private String desc;

    private HttpStatus httpStatus;

    BasicErrorCodeEnum(Integer code, String desc, HttpStatus httpStatus) {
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

    @Override
    public String getMsg() {
        return desc;
    }

    @Override
    public HttpStatus getHttpStatus() {
        return httpStatus;
    }
}
