// Stand-in for the maker's message client library: what a verify code is for; requests name it by constant name.
package com.jalvivia.youqian.message.enums;

public enum VerifycodeTypeEnum {

    VERIFY_TYPE_REGISTER(1),

    VERIFY_TYPE_LOGIN(2),

    VERIFY_TYPE_FORGET_PASSWORD(3),

    VERIFY_TYPE_UPDATE_PASSWORD(4),

    VERIFY_TYPE_BIND_DEVICE(5);

    private final Integer type;

    VerifycodeTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name();
    }

    public static VerifycodeTypeEnum getEnumByName(String name) {
        for (VerifycodeTypeEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }
}
