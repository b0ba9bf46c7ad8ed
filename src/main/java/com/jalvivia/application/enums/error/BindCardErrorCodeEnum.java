/*
 * Defines a single bind-card error code, 120, with its description; unlike the sibling enums it
 * implements no shared error interface and carries no HTTP status.
 */
package com.jalvivia.application.enums.error;

public enum BindCardErrorCodeEnum {

    CARD_BINDED(120,"已签约");

    private Integer code;

    private String desc;

    BindCardErrorCodeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public BindCardErrorCodeEnum setCode(Integer code) {
        this.code = code;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public BindCardErrorCodeEnum setDesc(String desc) {
        this.desc = desc;
        return this;
    }
}
