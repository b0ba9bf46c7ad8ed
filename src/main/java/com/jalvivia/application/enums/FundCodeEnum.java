/*
 * Identifies funding parties by integer code; only code 1 is defined.
 */
package com.jalvivia.application.enums;

/**
 * 资金方，code 对应交易的 capitalCode
 */
public enum FundCodeEnum {
    BEIMI_PAY(1, "贝米支付"),
    ;

    private Integer code;
    private String name;

    FundCodeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for an unknown code. A null argument also gives null, because equals is called
     * on the constant's code.
     */
    public static FundCodeEnum getEnumByCode(Integer code) {
        for (FundCodeEnum fundCodeEnum : values()) {
            if (fundCodeEnum.code.equals(code)) {
                return fundCodeEnum;
            }
        }
        return null;
    }
}
