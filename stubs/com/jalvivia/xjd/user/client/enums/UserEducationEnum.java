// Stand-in for the maker's user service client (reached over RPC in production): the education levels.
package com.jalvivia.xjd.user.client.enums;

public enum UserEducationEnum {

    POSTGRADUATE(1),

    UNDERGRADUATE(2),

    JUNIOR_COLLEGE(3),

    HIGH_SCHOOL_OR_BELOW(4);

    private final Integer type;

    UserEducationEnum(Integer type) {
        this.type = type;
    }

    public static UserEducationEnum getEnumByType(Integer type) {
        for (UserEducationEnum value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }
}
