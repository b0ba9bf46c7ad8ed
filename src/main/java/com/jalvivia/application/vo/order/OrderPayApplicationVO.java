/*
 * Holds one loan application row as display strings, such as status text, dates, capital and
 * duration, plus a primitive paid flag. Instances fill the orderList of OrderApplicationVO.
 */
package com.jalvivia.application.vo.order;

public class OrderPayApplicationVO {

    /**
     * 订单标识
     */
    private String orderNo;
    /**
     * 申请状态文本
     */
    private String orderStatusText;
    /**
     * 申请日期
     */
    private String applyDate;
    /**
     * 真实本金
     */
    private String realCapital;
    /**
     * 借款周期
     */
    private String duration;
    /**
     * 还款日期
     */
    private String paidDate;

    /**
     * 是否为还过款true 已还款 false 未还款
     */
    private boolean paid;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public void setOrderStatusText(String orderStatusText) {
        this.orderStatusText = orderStatusText;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getRealCapital() {
        return realCapital;
    }

    public void setRealCapital(String realCapital) {
        this.realCapital = realCapital;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPaidDate() {
        return paidDate;
    }

    /**
     * paid is a primitive boolean, so it starts false, is never null and uses the is-prefixed
     * getter. By contrast, OrderApplicationVO exposes a Boolean getPaid.
     */
    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }


}
