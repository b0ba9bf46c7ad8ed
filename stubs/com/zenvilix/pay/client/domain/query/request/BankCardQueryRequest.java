// Stand-in for the payment gateway client: a look-up of the bank behind a card number.
package com.zenvilix.pay.client.domain.query.request;

import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;

public class BankCardQueryRequest {

    private String userCode;

    private String cardNo;

    private PaymentChannelEnum paymentChannelEnum;

    private PaymentSysEnum paymentSysEnum;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPaymentChannelEnum(PaymentChannelEnum paymentChannelEnum) {
        this.paymentChannelEnum = paymentChannelEnum;
    }

    public void setPaymentSysEnum(PaymentSysEnum paymentSysEnum) {
        this.paymentSysEnum = paymentSysEnum;
    }
}
