// Stand-in for the maker's common library: a request argument that is missing or wrong.
package com.jalvivia.common.api.exception;

public class ApiIllegalArgumentException extends ApplicationException {

    public ApiIllegalArgumentException(String msg) {
        super(400, msg);
    }
}
