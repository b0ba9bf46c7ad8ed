// Stand-in for the payment gateway client: the bank behind a card number.
package com.zenvilix.pay.client.domain.query.response;

public class BankCardResponse {

    private final String bankCode;

    private final String bankName;

    private final String retMsg;

    public BankCardResponse(String bankCode, String bankName, String retMsg) {
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.retMsg = retMsg;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
