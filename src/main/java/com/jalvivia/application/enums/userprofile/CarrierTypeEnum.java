/*
 * Holds the single carrier authentication mode, third-party H5, whose code "h5" is a value of the
 * carrier.type setting.
 */
package com.jalvivia.application.enums.userprofile;

/**
 * 运营商认证方式（配置项 carrier.type）
 */
public enum CarrierTypeEnum {

    CARRIER_H5("h5", "第三方H5认证");

    private String code;

    private String desc;

    CarrierTypeEnum(String code, String desc) {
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
