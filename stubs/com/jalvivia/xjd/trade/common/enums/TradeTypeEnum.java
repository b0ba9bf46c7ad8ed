// Stand-in for the maker's trade service (reached over RPC in production): the type of a trade.
package com.jalvivia.xjd.trade.common.enums;

public enum TradeTypeEnum {

    INNER(0, "普通借款"),

    PRE_CHARGE_SERVICE_FEE(1, "预收服务费借款");

    private int type;

    private String desc;

    TradeTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public static TradeTypeEnum conventByType(Integer type) {
        for (TradeTypeEnum value : values()) {
            if (type != null && value.type == type) {
                return value;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
