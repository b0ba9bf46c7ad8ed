/*
 * Holds message-module error codes in the 630xx range, each with a description and an HTTP status,
 * exposed through the shared ErrorCodeEnum getters. Both constants report HttpStatus.OK, so the
 * failure is signalled by the code rather than by the status.
 */
package com.jalvivia.application.enums.error;

import com.jalvivia.common.api.enums.ErrorCodeEnum;

import org.springframework.http.HttpStatus;

public enum MessageErrorCodeEnum implements ErrorCodeEnum {

    MESSAGE_ERROR_PAGE_NO(63001, "请输入正确页码", HttpStatus.OK),
    MESSAGE_IDS_ILLEGAL(63002, "参数messageIds不合法", HttpStatus.OK);

    private Integer code;

    private String desc;

    private HttpStatus httpStatus;

    MessageErrorCodeEnum(Integer code, String desc, HttpStatus httpStatus) {
        this.code = code;
        this.desc = desc;
        this.httpStatus = httpStatus;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Setters change the constant itself, which is one JVM-wide instance, and return it for
     * chaining; getMsg and getDesc read the same field.
     */
    public MessageErrorCodeEnum setCode(Integer code) {
        this.code = code;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public String getMsg() {
        return desc;
    }

    public MessageErrorCodeEnum setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public HttpStatus getHttpStatus() {
        return httpStatus;
    }

    public MessageErrorCodeEnum setHttpStatus(HttpStatus httpStatus) {
        this.httpStatus = httpStatus;
        return this;
    }
}
