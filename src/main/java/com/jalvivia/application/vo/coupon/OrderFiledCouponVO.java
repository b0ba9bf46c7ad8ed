/*
 * Holds the coupon data sent back after an order is created; the deduction amount is a primitive
 * double, so it reads 0.0 when never set, and the condition is plain text.
 */
package com.jalvivia.application.vo.coupon;

/**
 * 订单生成成功带回去的优惠券数据
 */
public class OrderFiledCouponVO {

    /**
     * 优惠券金额,可以为0
     */
    private double deductAmount;

    /**
     * 优惠券使用条件
     */
    private String condition;

    public double getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(double deductAmount) {
        this.deductAmount = deductAmount;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }


}
