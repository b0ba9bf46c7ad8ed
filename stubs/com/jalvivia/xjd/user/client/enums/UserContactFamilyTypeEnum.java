// Stand-in for the maker's user service client (reached over RPC in production): the family relations of an emergency contact.
package com.jalvivia.xjd.user.client.enums;

public enum UserContactFamilyTypeEnum {

    FATHER(1),

    MOTHER(2),

    SPOUSE(3);

    private final Integer type;

    UserContactFamilyTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public static UserContactFamilyTypeEnum getEnumByType(Integer type) {
        for (UserContactFamilyTypeEnum value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }
}
