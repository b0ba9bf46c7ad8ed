// Stand-in for the maker's user centre: the profile steps whose state it records.
package com.jalnoza.user.enums;

public enum UserBehaviorEnum {
    INFO_OVER_STATUS,
    BANK_OVER_STATUS,
    OPERATOR_OVER_STATUS,
    USER_FACE_OVER_STATUS,
    USER_FACE_FAIL_STATUS,
    TAOBAO_STATUS,
    ALIPAY_STATUS
}
