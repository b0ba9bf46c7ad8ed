// Stand-in for the maker's user service client (reached over RPC in production): the marital states.
package com.jalvivia.xjd.user.client.enums;

public enum UserMarriageEnum {

    UNMARRIED(1),

    MARRIED(2),

    DIVORCED(3);

    private final Integer type;

    UserMarriageEnum(Integer type) {
        this.type = type;
    }

    public static UserMarriageEnum getEnumByType(Integer type) {
        for (UserMarriageEnum value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }
}
