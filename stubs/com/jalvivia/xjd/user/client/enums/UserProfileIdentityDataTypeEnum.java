// Stand-in for the maker's user service client (reached over RPC in production): the identity pictures; the desc holds the card side that the OCR answer names.
package com.jalvivia.xjd.user.client.enums;

public enum UserProfileIdentityDataTypeEnum {

    ID_FRONT("front"),

    ID_BACK("back"),

    LIVE_FACE("live_face");

    private final String desc;

    UserProfileIdentityDataTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
