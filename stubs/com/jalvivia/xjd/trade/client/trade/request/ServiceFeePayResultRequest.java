// Stand-in for the maker's trade service (reached over RPC in production): the result of a service-fee payment.
package com.jalvivia.xjd.trade.client.trade.request;

import java.math.BigDecimal;

public class ServiceFeePayResultRequest {

    private String tradeNo;

    private String accessNo;

    private String bankNo;

    private String paidChannel;

    private String paidChannelName;

    private boolean serviceFeePass;

    private BigDecimal serviceFee;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAccessNo() {
        return accessNo;
    }

    public void setAccessNo(String accessNo) {
        this.accessNo = accessNo;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getPaidChannel() {
        return paidChannel;
    }

    public void setPaidChannel(String paidChannel) {
        this.paidChannel = paidChannel;
    }

    public String getPaidChannelName() {
        return paidChannelName;
    }

    public void setPaidChannelName(String paidChannelName) {
        this.paidChannelName = paidChannelName;
    }

    public boolean isServiceFeePass() {
        return serviceFeePass;
    }

    public void setServiceFeePass(boolean serviceFeePass) {
        this.serviceFeePass = serviceFeePass;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }
}
