/*
 * Describes one selectable payment channel as listed in PayChannelVO and PayServiceFeeResponseVO:
 * its integer code, display name, target URL, fee text, icon and tip.
 */
package com.jalvivia.application.vo.order;

public class SubPayChannelVO {
    /**
     * Every field starts as null and none is validated, so an entry with no payChannel or
     * targetUrl is stored as it is.
     */
    private Integer payChannel;
    private String payChannelName;
    private String targetUrl;
    private String serviceFee;
    private String iconUrl;
    private String tip;

    public Integer getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(Integer payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayChannelName() {
        return payChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
