// Stand-in for the maker's trade service (reached over RPC in production): the kind of a discount on a trade.
package com.jalvivia.xjd.trade.common.enums;

public enum TradeDiscountTypeEnum {

    COUPON(1, "优惠券"),

    REDUCTION(2, "减免");

    private int code;

    private String desc;

    TradeDiscountTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
