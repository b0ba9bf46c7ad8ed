// Stand-in for the maker's trade service (reached over RPC in production): the kind of money a payment covers.
package com.jalvivia.xjd.trade.common.enums;

public enum MoneyTypesEnum {

    COMMON_REPAYMENT_FEE(1, "正常还款");

    private int code;

    private String desc;

    MoneyTypesEnum(int code, String desc) {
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
