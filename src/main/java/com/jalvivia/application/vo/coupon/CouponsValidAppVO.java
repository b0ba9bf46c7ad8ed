/*
 * Carries the usable coupons for the app along with the best coupon, which is identified by its
 * user-coupon id and described by its discount amount.
 */
package com.jalvivia.application.vo.coupon;

import java.util.List;

/**
 * 有效优惠券
 */
public class CouponsValidAppVO {

    //最优优惠券优惠金额
    private Double couponValue;

    //最优优惠券id
    private Long userCouponId;

    //有效优惠券数组
    private List<CouponDataAppVO> coupons;

    public Double getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(Double couponValue) {
        this.couponValue = couponValue;
    }

    /**
     * Stored independently of the coupon list; this class does not link the id to any entry in
     * that list.
     */
    public Long getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(Long userCouponId) {
        this.userCouponId = userCouponId;
    }

    public List<CouponDataAppVO> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponDataAppVO> coupons) {
        this.coupons = coupons;
    }

}
