/*
 * Lists the two payment channels shown to clients, bank card (value 1) and Alipay (value 2), each
 * with its display text.
 */
package com.jalvivia.application.enums;

/**
 * 客户端展示的支付渠道
 */
public enum PayChannelEnum {
    LIAN_LIAN_PAY(1, "银行卡支付"),
    EBJ_ALI_PAY(2, "支付宝支付"),
    ;

    private Integer value;
    private String desc;

    PayChannelEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
