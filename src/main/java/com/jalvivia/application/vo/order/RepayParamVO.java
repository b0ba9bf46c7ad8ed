/*
 * Holds the input of a repayment request: the bills to pay, the amount, card details, a return
 * URL, type and channel codes, and the SMS code with its acceptance number.
 */
package com.jalvivia.application.vo.order;

import java.io.Serializable;
import java.util.List;

public class RepayParamVO implements Serializable {
    /**
     * A fixed serialVersionUID keeps the stream identifier stable when fields change. Altering it
     * makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -5009055175356207024L;

    private List<String> billNos;
    /**
     * Unlike the string amounts in the response classes, this is a Double. Values such as 0.1 are
     * binary approximations, and null means no amount was given.
     */
    private Double payAmount;
    private String cardNum;
    private String cardMobile;
    private String returnUrl;
    private Integer payType;
    /**
     * payType and payChannel are plain Integers with no validation here. The same pair of codes
     * appears in PayRouteVO.
     */
    private Integer payChannel;

    private String verifyCode;//支付验证码
    private String acceptNo; //建立连连验证码对应关系,获取连连验证码接口会得到受理单号(acceptNo)

    public Integer getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(Integer payChannel) {
        this.payChannel = payChannel;
    }

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public List<String> getBillNos() {
        return billNos;
    }

    public void setBillNos(List<String> billNos) {
        this.billNos = billNos;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardMobile() {
        return cardMobile;
    }

    public void setCardMobile(String cardMobile) {
        this.cardMobile = cardMobile;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
