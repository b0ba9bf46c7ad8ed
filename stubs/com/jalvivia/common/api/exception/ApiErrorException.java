// Stand-in for the maker's common library: an API error with its code and message.
package com.jalvivia.common.api.exception;

import com.jalvivia.common.api.enums.ErrorCodeEnum;

public class ApiErrorException extends ApplicationException {

    public ApiErrorException(ErrorCodeEnum errorCode) {
        super(errorCode);
    }

    public ApiErrorException(ErrorCodeEnum errorCode, String msg) {
        super(errorCode.getCode(), msg);
    }

    public ApiErrorException(String msg) {
        super(msg);
    }
}
