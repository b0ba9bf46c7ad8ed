// Stand-in for the maker's user service client (reached over RPC in production): the bank-card binding providers; the type is the setting bank.service.type.
package com.jalvivia.xjd.user.client.enums;

public enum UserBindCardTypeEnum {

    CARD_51(1, "51"),

    CARD_LL(2, "LL");

    private final int code;

    private final String type;

    UserBindCardTypeEnum(int code, String type) {
        this.code = code;
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public static UserBindCardTypeEnum getEnumByType(String type) {
        for (UserBindCardTypeEnum bindType : values()) {
            if (bindType.type.equalsIgnoreCase(type)) {
                return bindType;
            }
        }
        return null;
    }
}
