// Stand-in for the payment gateway client: the answer to a bank-card binding request.
package com.zenvilix.pay.client.domain.auth.response;

public class BindCardResponse {

    private int code;

    private String message;

    private Object bindData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getBindData() {
        return bindData;
    }

    public void setBindData(Object bindData) {
        this.bindData = bindData;
    }
}
