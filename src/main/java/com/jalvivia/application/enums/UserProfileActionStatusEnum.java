/*
 * Status codes for a profile item: -1 exempt from verification, 0 to 2 not verified, verified and
 * expired, 3 and 4 not filled and filled, 5 frozen.
 */
package com.jalvivia.application.enums;

public enum UserProfileActionStatusEnum {
    /**
     * No method here maps an integer back to a constant; code -1 sits below the 0 to 5 run.
     */
    FREE_AUTHORIZED(-1, "免认证"),
    NOT_AUTHORIZED(0,   "未认证"),
    AUTHORIZED(1,       "已认证"),
    AUTHORIZATION_EXPIRED(2,   "认证过期"),
    NOT_FILLED(3,       "未填写"),
    FILLED(4,           "已填写"),
    FROZEN(5,           "被冷冻"),
    ;


    private Integer code;
    private String desc;

    UserProfileActionStatusEnum(Integer code, String desc){
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Mutates the singleton constant for all callers and returns it for chaining.
     */
    public UserProfileActionStatusEnum setCode(Integer code) {
        this.code = code;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public UserProfileActionStatusEnum setDesc(String desc) {
        this.desc = desc;
        return this;
    }

}
