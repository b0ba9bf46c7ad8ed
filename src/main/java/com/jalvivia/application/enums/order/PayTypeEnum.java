/*
 * Tells paying the service fee (code 1) apart from a repayment (code 2) by int code.
 */
package com.jalvivia.application.enums.order;

/**
 * 支付类型
 */
public enum PayTypeEnum {
    SERVICEFEE(1), // 支付服务费
    PAYFEE(2), // 还款
    ;

    private int code;

    PayTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
