// Stand-in for the payment gateway client: a bank-card binding request.
package com.zenvilix.pay.client.domain.auth.request;

import com.zenvilix.pay.client.enums.BindCardTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import java.util.Date;

public class BindCardRequest {

    private String userCode;

    private String acctName;

    private String idNo;

    private String cardNo;

    private String bankCode;

    private String bankName;

    private String mobile;

    private Date registerDate;

    private String flagChannel;

    private String urlReturn;

    private BindCardTypeEnum bindCardTypeEnum;

    private PaymentChannelEnum paymentChannelEnum;

    private PaymentSysEnum paymentSysEnum;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public void setFlagChannel(String flagChannel) {
        this.flagChannel = flagChannel;
    }

    public String getUrlReturn() {
        return urlReturn;
    }

    public void setUrlReturn(String urlReturn) {
        this.urlReturn = urlReturn;
    }

    public BindCardTypeEnum getBindCardTypeEnum() {
        return bindCardTypeEnum;
    }

    public void setBindCardTypeEnum(BindCardTypeEnum bindCardTypeEnum) {
        this.bindCardTypeEnum = bindCardTypeEnum;
    }

    public void setPaymentChannelEnum(PaymentChannelEnum paymentChannelEnum) {
        this.paymentChannelEnum = paymentChannelEnum;
    }

    public void setPaymentSysEnum(PaymentSysEnum paymentSysEnum) {
        this.paymentSysEnum = paymentSysEnum;
    }
}
