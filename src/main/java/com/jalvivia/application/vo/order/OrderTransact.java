/*
 * Bundles four record ids tied to one order transaction so they can be passed together. All four
 * are boxed Long values that start null. Nothing here links them or checks that they belong to the
 * same order.
 */
package com.jalvivia.application.vo.order;

public class OrderTransact {
    private Long orderId;
    private Long orderHistoryId;
    private Long financeRepaymentId;
    private Long orderDetailId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getOrderHistoryId() {
        return orderHistoryId;
    }

    public void setOrderHistoryId(Long orderHistoryId) {
        this.orderHistoryId = orderHistoryId;
    }

    public Long getFinanceRepaymentId() {
        return financeRepaymentId;
    }

    public void setFinanceRepaymentId(Long financeRepaymentId) {
        this.financeRepaymentId = financeRepaymentId;
    }

    public Long getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(Long orderDetailId) {
        this.orderDetailId = orderDetailId;
    }
}
