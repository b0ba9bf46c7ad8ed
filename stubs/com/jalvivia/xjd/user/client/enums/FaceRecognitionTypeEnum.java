// Stand-in for the maker's user service client (reached over RPC in production): the providers of a face recognition.
package com.jalvivia.xjd.user.client.enums;

public enum FaceRecognitionTypeEnum {

    OTHER_RECONGNITION(1),

    ALI_RECONGNITION(2);

    private final Integer type;

    FaceRecognitionTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
