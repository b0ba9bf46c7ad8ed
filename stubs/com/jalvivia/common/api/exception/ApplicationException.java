// Stand-in for the maker's common library: a failure that goes back to the app with its code.
package com.jalvivia.common.api.exception;

import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.jalvivia.common.api.enums.ErrorCodeEnum;

public class ApplicationException extends RuntimeException {

    private final Integer code;

    public ApplicationException(ErrorCodeEnum errorCode) {
        this(errorCode.getCode(), errorCode.getDesc());
    }

    public ApplicationException(ErrorCodeEnum errorCode, String msg) {
        this(errorCode.getCode(), msg);
    }

    public ApplicationException(String msg) {
        this(BasicErrorCodeEnum.INTERNAL_SERVER_ERROR.getCode(), msg);
    }

    public ApplicationException(Integer code, String msg) {
        super(msg);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
