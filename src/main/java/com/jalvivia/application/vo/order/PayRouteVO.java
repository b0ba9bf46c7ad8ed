/*
 * Describes how a payment should proceed: its type and channel codes, whether an SMS code is
 * needed, the phone number, the amount and the acceptance number.
 */
package com.jalvivia.application.vo.order;

import com.jalvivia.common.api.ResponseData;

public class PayRouteVO implements ResponseData{
    private Integer payType;                     //支付类型
    private Integer payChannel;                     //支付渠道
    /**
     * Starts as FALSE, so a caller that never sets it still reads a non-null value.
     */
    private Boolean needVerifyCode = Boolean.FALSE;//是否需要短信验证码
    private String mobile; //手机号
    /**
     * Kept as text, so no rounding happens here. Any arithmetic must parse it first.
     */
    private String amount; //金额（元）
    private String acceptNo; //连连支付的受理单号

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

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Boolean getNeedVerifyCode() {
        return needVerifyCode;
    }

    public void setNeedVerifyCode(Boolean needVerifyCode) {
        this.needVerifyCode = needVerifyCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
