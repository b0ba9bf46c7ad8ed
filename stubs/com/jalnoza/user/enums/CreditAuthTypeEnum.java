// Stand-in for the maker's user centre: the kinds of credit authorisation it keeps.
package com.jalnoza.user.enums;

public enum CreditAuthTypeEnum {
    TAOBAO(1),
    ALIPAY(2),
    CREDIT_CARD(3);

    private final Integer type;

    CreditAuthTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
