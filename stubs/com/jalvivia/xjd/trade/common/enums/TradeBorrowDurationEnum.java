// Stand-in for the maker's trade service (reached over RPC in production): the unit of a trade's periods.
package com.jalvivia.xjd.trade.common.enums;

public enum TradeBorrowDurationEnum {

    DAY(1, "天"),

    MONTH(2, "月");

    private int code;

    private String desc;

    TradeBorrowDurationEnum(int code, String desc) {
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
