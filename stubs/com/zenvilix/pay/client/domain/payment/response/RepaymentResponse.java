// Stand-in for the payment gateway client: the answer to a repayment request.
package com.zenvilix.pay.client.domain.payment.response;

public class RepaymentResponse {

    private final int code;

    private final String message;

    private final Object repaymentData;

    public RepaymentResponse(int code, String message, Object repaymentData) {
        this.code = code;
        this.message = message;
        this.repaymentData = repaymentData;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getRepaymentData() {
        return repaymentData;
    }
}
