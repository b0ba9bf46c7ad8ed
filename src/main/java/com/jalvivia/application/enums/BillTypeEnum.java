/*
 * Declares a single bill query type, ALL_BILL, and exposes its string code "1" through getCode.
 */
package com.jalvivia.application.enums;

/**
 * 账单查询类型：ALL_BILL 取交易下全部账单，其他类型只取未结清账单
 */
public enum BillTypeEnum {
    ALL_BILL("1"), // 全部账单
    ;

    private String code;

    BillTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
