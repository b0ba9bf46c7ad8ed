// Stand-in for the maker's common library: the result that the maker's services return.
package com.jalvivia.common.api;

import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.jalvivia.common.api.enums.ErrorCodeEnum;

public class Response<T> {

    private boolean success;

    private Integer code;

    private String msg;

    private T data;

    public Response() {
    }

    public static <T> Response<T> success(T data) {
        Response<T> response = new Response<>();
        response.success = true;
        response.code = BasicErrorCodeEnum.SUCCESS.getCode();
        response.msg = BasicErrorCodeEnum.SUCCESS.getMsg();
        response.data = data;
        return response;
    }

    public static <T> Response<T> fail(Integer code, String msg) {
        Response<T> response = new Response<>();
        response.code = code;
        response.msg = msg;
        return response;
    }

    public static <T> Response<T> fail(String msg) {
        return fail(BasicErrorCodeEnum.INTERNAL_SERVER_ERROR.getCode(), msg);
    }

    public static <T> Response<T> fail(ErrorCodeEnum errorCode) {
        return fail(errorCode.getCode(), errorCode.getMsg());
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
