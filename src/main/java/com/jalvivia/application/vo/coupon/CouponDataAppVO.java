package com.jalvivia.application.vo.coupon;

/**
 * 优惠券列表中的单张优惠券；当前没有代码填充其字段
 */
public class CouponDataAppVO {
}
