// Stand-in for the payment gateway client: the confirmation of a quick payment with its SMS code.
package com.zenvilix.pay.client.domain.payment.request;

import com.jalnoza.common.enums.BusinessTypeENUM;
import com.zenvilix.pay.client.enums.MoneyTypeEnum;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;

public class QuickPayRequest {

    private String userCode;

    private String acceptNo;

    private String mesValidationCode;

    private String amount;

    private String acctName;

    private String idNo;

    private String cardNo;

    private String bankName;

    private String mobile;

    private BusinessTypeENUM businessTypeENUM;

    private MoneyTypeEnum moneyTypeEnum;

    private PartnerTypeEnum partnerTypeEnum;

    private PaymentChannelEnum paymentChannelEnum;

    private PaymentSysEnum paymentSysEnum;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public String getMesValidationCode() {
        return mesValidationCode;
    }

    public void setMesValidationCode(String mesValidationCode) {
        this.mesValidationCode = mesValidationCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBusinessTypeENUM(BusinessTypeENUM businessTypeENUM) {
        this.businessTypeENUM = businessTypeENUM;
    }

    public void setMoneyTypeEnum(MoneyTypeEnum moneyTypeEnum) {
        this.moneyTypeEnum = moneyTypeEnum;
    }

    public void setPartnerTypeEnum(PartnerTypeEnum partnerTypeEnum) {
        this.partnerTypeEnum = partnerTypeEnum;
    }

    public void setPaymentChannelEnum(PaymentChannelEnum paymentChannelEnum) {
        this.paymentChannelEnum = paymentChannelEnum;
    }

    public void setPaymentSysEnum(PaymentSysEnum paymentSysEnum) {
        this.paymentSysEnum = paymentSysEnum;
    }
}
