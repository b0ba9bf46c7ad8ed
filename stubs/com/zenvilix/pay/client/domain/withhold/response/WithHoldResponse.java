// Stand-in for the payment gateway client: the answer to a withholding request.
package com.zenvilix.pay.client.domain.withhold.response;

public class WithHoldResponse {

    private final int code;

    private final String message;

    public WithHoldResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
