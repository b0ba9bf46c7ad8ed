// Stand-in for the maker's trade service (reached over RPC in production): why a trade was closed.
package com.jalvivia.xjd.trade.common.enums;

public enum TradeCloseTypeEnum {

    PAY_OFF(1, "正常结清"),

    AUDIT_REJECT(2, "审核拒绝"),

    SERVICE_NOT_PAY(3, "服务费逾期未支付");

    private int code;

    private String desc;

    TradeCloseTypeEnum(int code, String desc) {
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
