// Stand-in for the maker's promotion (coupon) service: the amount of each user coupon from data/coupons.json.
package com.zenvilix.promotion.client.sdzz.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.common.api.Response;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class SdzzCouponService {

    private final JSONObject coupons;

    public SdzzCouponService() throws IOException {
        try (InputStream in = new ClassPathResource("data/coupons.json").getInputStream()) {
            coupons = JSON.parseObject(in, JSONObject.class);
        }
    }

    /**
     * The amount that the coupon takes off; a coupon id that was never issued is refused.
     */
    public Response<String> getCouponAmount(String userCouponId) {
        String amount = userCouponId == null ? null : coupons.getString(userCouponId);
        return amount == null ? Response.fail("优惠券不存在") : Response.success(amount);
    }
}
