// Stand-in for the maker's user service client (reached over RPC in production): the reasons a face check failed, as stored in its history.
package com.jalvivia.xjd.user.client.enums;

public enum FaceFailReasonTypeEnum {

    FAIL_REASON_TYPE_FACE_CONFIDENCE_FAIL(12);

    private final Integer type;

    FaceFailReasonTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
