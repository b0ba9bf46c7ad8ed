// Stand-in for the maker's CMS client library: the user events that the CMS records.
package com.jalvivia.youqian.cms.enums;

public enum UserEventEnum {

    BIND_BANK("bind_bank"),

    BIND_CARRIER("bind_carrier");

    private final String code;

    UserEventEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static UserEventEnum getEnum(String code) {
        for (UserEventEnum e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }
}
