// Stand-in for the maker's trade service (reached over RPC in production): what a loan is used for.
package com.jalvivia.xjd.trade.common.enums;

public enum UsageOfLoanEnum {

    PERSONAL_DAILY_CONSUMPTION(1, "个人日常消费"),

    DECORATION(2, "装修"),

    EDUCATION(3, "教育"),

    TRAVEL(4, "旅游");

    private int code;

    private String desc;

    UsageOfLoanEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static UsageOfLoanEnum getByCode(Integer code) {
        for (UsageOfLoanEnum value : values()) {
            if (code != null && value.code == code) {
                return value;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
