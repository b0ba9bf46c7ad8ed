// Stand-in for the maker's message-centre client: the result of a message-centre call.
package com.jalvivia.msg.utils;

public class Result<T> {

    private boolean success;

    private T data;

    public static <T> Result<T> success(T data) {
        Result<T> result = new Result<>();
        result.success = true;
        result.data = data;
        return result;
    }

    public static <T> Result<T> fail() {
        return new Result<>();
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
