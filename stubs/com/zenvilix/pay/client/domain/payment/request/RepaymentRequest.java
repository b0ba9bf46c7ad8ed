// Stand-in for the payment gateway client: a repayment (WAP page, SDK or quick-pay SMS) request.
package com.zenvilix.pay.client.domain.payment.request;

import com.zenvilix.pay.client.enums.MoneyTypeEnum;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;
import java.util.Date;

public class RepaymentRequest {

    private String userCode;

    private String bizNo;

    private String repayAmount;

    private String acctName;

    private String idNo;

    private String cardNo;

    private String bankName;

    private String mobile;

    private String bindMobile;

    private Date registerDate;

    private String flagChnl;

    private String infoOrder;

    private String notifyUrl;

    private String urlReturn;

    private MoneyTypeEnum moneyTypeEnum;

    private PartnerTypeEnum partnerTypeEnum;

    private PaymentChannelEnum paymentChannelEnum;

    private PaymentSysEnum paymentSysEnum;

    private RepaymentTypeEnum repaymentTypeEnum;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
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

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public void setFlagChnl(String flagChnl) {
        this.flagChnl = flagChnl;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public void setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getUrlReturn() {
        return urlReturn;
    }

    public void setUrlReturn(String urlReturn) {
        this.urlReturn = urlReturn;
    }

    public void setMoneyTypeEnum(MoneyTypeEnum moneyTypeEnum) {
        this.moneyTypeEnum = moneyTypeEnum;
    }

    public void setPartnerTypeEnum(PartnerTypeEnum partnerTypeEnum) {
        this.partnerTypeEnum = partnerTypeEnum;
    }

    public PaymentChannelEnum getPaymentChannelEnum() {
        return paymentChannelEnum;
    }

    public void setPaymentChannelEnum(PaymentChannelEnum paymentChannelEnum) {
        this.paymentChannelEnum = paymentChannelEnum;
    }

    public void setPaymentSysEnum(PaymentSysEnum paymentSysEnum) {
        this.paymentSysEnum = paymentSysEnum;
    }

    public RepaymentTypeEnum getRepaymentTypeEnum() {
        return repaymentTypeEnum;
    }

    public void setRepaymentTypeEnum(RepaymentTypeEnum repaymentTypeEnum) {
        this.repaymentTypeEnum = repaymentTypeEnum;
    }
}
