/*
 * Summarizes one order for repayment: dates and amounts as display strings, the bill breakdown, a
 * flag that marks the order as not selectable, and a link to the payment page.
 */
package com.jalvivia.application.vo.order;

import java.util.List;

public class RepayApplicationVO {
    private String arrivedDate;
    private String orderNo;
    /**
     * The order amount, the total repaid and the remaining amount are independent strings. Nothing
     * here keeps remainPaymentAmount equal to orderAmount minus totalRepaymentAmount, so whoever
     * fills them must keep the three consistent.
     */
    private String orderAmount;
    private String totalRepaymentAmount;
    private String remainPaymentAmount;
    //还款应用层账单详情
    private List<OrderBillApplicationVO> orderBillList;
    /**
     * Defaults to false, so an order counts as selectable unless a caller sets otherwise. The
     * wrapper type still lets the setter store null.
     */
    private Boolean unselectable = false;
    //还款页面跳转链接
    private String paymentPageUrl;

    public String getArrivedDate() {
        return arrivedDate;
    }

    public void setArrivedDate(String arrivedDate) {
        this.arrivedDate = arrivedDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getTotalRepaymentAmount() {
        return totalRepaymentAmount;
    }

    public void setTotalRepaymentAmount(String totalRepaymentAmount) {
        this.totalRepaymentAmount = totalRepaymentAmount;
    }

    public String getRemainPaymentAmount() {
        return remainPaymentAmount;
    }

    public void setRemainPaymentAmount(String remainPaymentAmount) {
        this.remainPaymentAmount = remainPaymentAmount;
    }

    public List<OrderBillApplicationVO> getOrderBillList() {
        return orderBillList;
    }

    public void setOrderBillList(List<OrderBillApplicationVO> orderBillList) {
        this.orderBillList = orderBillList;
    }

    public Boolean getUnselectable() {
        return unselectable;
    }

    public void setUnselectable(Boolean unselectable) {
        this.unselectable = unselectable;
    }

    public String getPaymentPageUrl() {
        return paymentPageUrl;
    }

    public void setPaymentPageUrl(String paymentPageUrl) {
        this.paymentPageUrl = paymentPageUrl;
    }
}
