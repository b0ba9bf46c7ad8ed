/*
 * Tells the currently connected wifi (code 1) apart from nearby wifi networks (code 2).
 */
package com.jalvivia.application.enums;

/**
 * wifi 类型
 */
public enum WifiTypeEnum {

    CURRENT_WIFI(1, "当前连接的wifi"),

    NEARBY_WIFI(2, "附近的wifi");

    private Integer code;

    private String desc;

    WifiTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
