// Stand-in for the maker's trade service (reached over RPC in production): the status of a trade.
package com.jalvivia.xjd.trade.common.enums;

public enum TradeStatusEnum {

    INIT(0, "初始化"),

    CREATE_SUCCESS(10, "创建成功"),

    AUDIT_WATTING(20, "待审核"),

    SERVICEFEE_WATTING(30, "待支付服务费"),

    LOAN_WAITTING(40, "待放款"),

    PAY_RETRY(50, "放款重试"),

    REPAYMENT_WATTING(60, "待还款"),

    OVERDUE(70, "已逾期"),

    CLOSED(100, "已关闭");

    private int status;

    private String desc;

    TradeStatusEnum(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
