/*
 * Declares the single authentication page mode, H5, with code "h5" and a description.
 */
package com.jalvivia.application.enums.userprofile;

/**
 * 认证页面模式
 */
public enum ModeTypeEnum {

    H5("h5", "H5模式");

    private String code;

    private String desc;

    ModeTypeEnum(String code, String desc) {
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
