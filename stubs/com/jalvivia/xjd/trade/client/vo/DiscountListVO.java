// Stand-in for the maker's trade service (reached over RPC in production): a discount on a trade (a coupon) or on a bill (a reduction).
package com.jalvivia.xjd.trade.client.vo;

import com.jalvivia.xjd.trade.common.enums.TradeDiscountTypeEnum;

public class DiscountListVO {

    private String discountCode;

    private TradeDiscountTypeEnum discountType;

    private String discountCapital;

    private String target;

    public DiscountListVO(String discountCode, TradeDiscountTypeEnum discountType, String discountCapital) {
        this.discountCode = discountCode;
        this.discountType = discountType;
        this.discountCapital = discountCapital;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public TradeDiscountTypeEnum getDiscountType() {
        return discountType;
    }

    public String getDiscountCapital() {
        return discountCapital;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
