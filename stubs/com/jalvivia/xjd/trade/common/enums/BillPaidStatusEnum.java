// Stand-in for the maker's trade service (reached over RPC in production): the paid status of a bill.
package com.jalvivia.xjd.trade.common.enums;

public enum BillPaidStatusEnum {

    WAIT_REPAYMENT(0, "待还款"),

    CLEAR_REPAYMENT(1, "已结清");

    private int code;

    private String desc;

    BillPaidStatusEnum(int code, String desc) {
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
