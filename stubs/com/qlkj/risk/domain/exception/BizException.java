// Stand-in for the risk platform client: a business failure with its message.
package com.qlkj.risk.domain.exception;

public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}
