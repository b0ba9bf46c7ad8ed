// Stand-in for the maker's user service client (reached over RPC in production): the friend relations of an emergency contact.
package com.jalvivia.xjd.user.client.enums;

public enum UserContactFriendTypeEnum {

    FRIEND(1),

    COLLEAGUE(2);

    private final Integer type;

    UserContactFriendTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public static UserContactFriendTypeEnum getEnumByType(Integer type) {
        for (UserContactFriendTypeEnum value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }
}
