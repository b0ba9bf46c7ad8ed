// Stand-in for the payment gateway client: the result codes of its answers.
package com.zenvilix.pay.client.common;

public enum CodeResponse {

    SUCCESS(0),

    FAIL(1);

    private final Integer code;

    CodeResponse(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
