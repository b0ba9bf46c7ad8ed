// Stand-in for the maker's trade service (reached over RPC in production): who made a repayment.
package com.jalvivia.xjd.trade.common.enums;

public enum TradeOrderTypeEnum {

    USER(0, "用户还款"),

    BACK_OFFICE(1, "后台还款");

    private int type;

    private String desc;

    TradeOrderTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public static TradeOrderTypeEnum conventByType(Integer type) {
        for (TradeOrderTypeEnum value : values()) {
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
