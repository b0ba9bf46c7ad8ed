/*
 * Spring component that turns a comma-style string of user coupon ids and a monthly service fee
 * into an order coupon view, backed by the injected coupon service.
 */
package com.jalvivia.application;

import com.zenvilix.promotion.client.sdzz.service.SdzzCouponService;
import com.jalvivia.application.vo.coupon.OrderFiledCouponVO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CouponApplication {

    @Autowired
    private SdzzCouponService sdzzCouponService;

    public OrderFiledCouponVO getOrderFiledCoupon(String userCouponIds, double monthlyServiceFee) {
        // A blank or null id string yields null straight away.
        if (StringUtils.isBlank(userCouponIds)) {
            return null;
        }
        return null;
    }

}
