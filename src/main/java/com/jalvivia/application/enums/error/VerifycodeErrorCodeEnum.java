/*
 * Defines verify code errors 62001 to 62005 as ErrorCodeEnum constants. They cover wrong SMS or
 * image codes and send rate limits, and all of them use HTTP 200.
 */
package com.jalvivia.application.enums.error;

import com.jalvivia.common.api.enums.ErrorCodeEnum;

import org.springframework.http.HttpStatus;

/**
 * Verify code errors in the 62xxx range.
 */
public enum VerifycodeErrorCodeEnum implements ErrorCodeEnum {

    VERIFYCODE_NOT_CORRECT(62001, "验证码不正确", HttpStatus.OK),
    VERIFYCODE_IMG_EMPTY(62002, "图片验证码不能为空", HttpStatus.OK),
    VERIFYCODE_IMG_NOT_CORRECT(62003, "图片验证码不正确", HttpStatus.OK),
    VERIFYCODE_CODE_TOFAST(62004, "验证码发送过于频繁，请一分钟后再试", HttpStatus.OK),
    VERIFYCODE_OVER_CODE_TIMES(62005, "今日验证码发送次数已达上限，请明天再试", HttpStatus.OK);

    private Integer code;

    private String desc;

    private HttpStatus httpStatus;

    VerifycodeErrorCodeEnum(Integer code, String desc, HttpStatus httpStatus) {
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
     * Returns the same text as getDesc. Unlike RestCodeEnum, this enum has no setter, so its
     * messages never change at runtime.
     */
    @Override
    public String getMsg() {
        return desc;
    }

    @Override
    public HttpStatus getHttpStatus() {
        return httpStatus;
    }
}
