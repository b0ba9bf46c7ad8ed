/*
 * Wraps one trade number; its setter returns this for chained construction.
 */
package com.jalvivia.application.vo.product;

public class ApplyAgainResult {

    private String tradeNo;

    public String getTradeNo() {
        return tradeNo;
    }

    public ApplyAgainResult setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        return this;
    }
}
