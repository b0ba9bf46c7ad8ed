// Stand-in for the maker's user service client (reached over RPC in production): the kinds of a user freeze.
package com.jalvivia.xjd.user.client.enums;

public enum FrozenCodeEnum {

    FROZEN(1),

    EVALUATE_REJECT(2),

    BORROW_REJECT(3),

    FACE_RECONGNITION(4);

    private final Integer code;

    FrozenCodeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
