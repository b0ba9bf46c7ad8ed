/*
 * Carries one page of coupons that can no longer be used, pairing the coupon list with a nullable
 * Boolean that tells the client whether a further page exists.
 */
package com.jalvivia.application.vo.coupon;

import java.util.List;

/**
 * 无效优惠券
 */
public class CouponsInvalidAppVO {

    //是否有下一页
    private Boolean hasNextPage;

    //优惠券数组
    private List<CouponDataAppVO> coupons;

    public Boolean getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(Boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<CouponDataAppVO> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponDataAppVO> coupons) {
        this.coupons = coupons;
    }
}
