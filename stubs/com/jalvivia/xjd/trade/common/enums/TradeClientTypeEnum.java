// Stand-in for the maker's trade service (reached over RPC in production): the client a trade was applied from.
package com.jalvivia.xjd.trade.common.enums;

public enum TradeClientTypeEnum {

    ANDROID(1, "android"),

    IOS(2, "ios"),

    WAP(3, "wap");

    private int type;

    private String desc;

    TradeClientTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public static TradeClientTypeEnum getByType(Integer type) {
        for (TradeClientTypeEnum value : values()) {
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
