/*
 * Describes one loan term offered for a given amount. Unit and period are fixed by the constructor
 * and have no setters. productCode, receivedAmount and monthlyPayment start as null and are filled
 * in later through their setters.
 */
package com.jalvivia.service.product.vo;

/**
 * 一个借款金额下的一种期限
 */
public class BorrowCashPeriodVO {
    // 期限单位：期、天
    private String unit;
    // 月产品为期数，天产品为天数
    private Integer period;
    private String productCode;
    // 到账金额
    private String receivedAmount;
    // 每期应还
    private String monthlyPayment;

    /**
     * There is no no-arg constructor, so code that builds beans reflectively without arguments
     * cannot create this type.
     */
    public BorrowCashPeriodVO(String unit, Integer period) {
        this.unit = unit;
        this.period = period;
    }

    public String getUnit() {
        return unit;
    }

    public Integer getPeriod() {
        return period;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(String receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }
}
