// Stand-in for the payment gateway client: the answer to a quick payment.
package com.zenvilix.pay.client.domain.payment.response;

public class QuickPayResponse {

    private final int code;

    private final String message;

    public QuickPayResponse(int code, String message) {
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
