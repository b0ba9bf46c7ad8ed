// Stand-in for the maker's service library: a business failure with its message.
package com.zenvilix.domain.exception;

public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}
