// Stand-in for the maker's promotion (coupon) service: callers only inject it, so it holds nothing.
package com.zenvilix.promotion.client.sdzz.service;

import org.springframework.stereotype.Component;

@Component
public class SdzzCouponService {
}
