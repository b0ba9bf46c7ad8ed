// Stand-in for the maker's common library: the JSON envelope every endpoint answers with.
package com.jalvivia.common.api;

import com.jalvivia.common.api.enums.BasicErrorCodeEnum;

public class ApiResponse<T> {

    private Integer code = BasicErrorCodeEnum.SUCCESS.getCode();

    private String msg = BasicErrorCodeEnum.SUCCESS.getMsg();

    private T data;

    public ApiResponse() {
    }

    public ApiResponse(T data) {
        this.data = data;
    }

    public ApiResponse(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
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
