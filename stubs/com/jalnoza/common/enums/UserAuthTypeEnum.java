// Stand-in for the maker's common enums: the auth codes of the profile actions (the product catalogue's authCode).
package com.jalnoza.common.enums;

public enum UserAuthTypeEnum {
    ZM("1"),
    BANK_CARD("2"),
    CARRIER("3"),
    USER_INFO("4"),
    FACE_RECOGNITION("5"),
    TAOBAO("6"),
    ALIPAY("7"),
    CREDIT_CARD("8"),
    JD("9"),
    SOCIAL_SECURITY("10"),
    PROVIDENT_FUND("11");

    private final String code;

    UserAuthTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
