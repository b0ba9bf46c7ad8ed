/*
 * Splits authentication items into a basic group and an optional group, identified by the codes
 * "basic" and "optional".
 */
package com.jalvivia.application.enums.userprofile;

/**
 * 认证项分组
 */
public enum ActionTypeEnum {

    BASIC("basic", "基础认证"),

    OPTIONAL("optional", "可选认证");

    private String code;

    private String desc;

    ActionTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
