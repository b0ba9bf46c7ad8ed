/*
 * Bundles the inputs for creating a trade as plain String fields with getters and setters, so it
 * can be bound from a JSON request body and then completed by the caller. In OrderController the
 * client sends productCode, categoryCode, usageOfLoan, tradeType and userCouponIds. userCode,
 * appClient and channelCode are then overwritten from the request context before validation.
 */
package com.jalvivia.application.vo.order;

/**
 * 创建交易的参数
 */
public class TradeParamVO {
    private String userCode;
    private String appClient;
    private String productCode;
    private String channelCode;
    private String categoryCode;
    private String usageOfLoan;
    private String tradeType;
    /**
     * Held as one String rather than a collection, so any splitting into separate ids is up to
     * whoever reads it.
     */
    private String userCouponIds;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAppClient() {
        return appClient;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getUsageOfLoan() {
        return usageOfLoan;
    }

    public void setUsageOfLoan(String usageOfLoan) {
        this.usageOfLoan = usageOfLoan;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getUserCouponIds() {
        return userCouponIds;
    }

    public void setUserCouponIds(String userCouponIds) {
        this.userCouponIds = userCouponIds;
    }
}
