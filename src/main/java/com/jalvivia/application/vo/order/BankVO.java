/*
 * Holds one payment card's display and routing data as a plain mutable bean: an icon URL and bank
 * name for showing the card, a pay channel and a card number.
 */
package com.jalvivia.application.vo.order;

/**
 * 支付使用的银行卡
 */
public class BankVO {
    private String bankIconUrl;
    private String bankName;
    /**
     * Boxed Integer, so an unset channel reads as null rather than 0.
     */
    private Integer payChannel;
    private String creditCardNo;

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Integer getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(Integer payChannel) {
        this.payChannel = payChannel;
    }

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }
}
