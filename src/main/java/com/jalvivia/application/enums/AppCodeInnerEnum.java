/*
 * Maps appCode request header values to the application each one identifies.
 */
package com.jalvivia.application.enums;

/**
 * 应用编号（请求头 appCode）
 */
public enum AppCodeInnerEnum {

    JYD("0000001", "主应用"),

    XJDR("0000002", "XJDR应用"),

    SDZZ("0000003", "短期应用");

    private String code;

    private String desc;

    AppCodeInnerEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans the three constants in turn. An unknown or null code returns null, so callers must
     * check the result before using it.
     */
    public static AppCodeInnerEnum getByCode(String code) {
        for (AppCodeInnerEnum appCodeInnerEnum : values()) {
            if (appCodeInnerEnum.getCode().equals(code)) {
                return appCodeInnerEnum;
            }
        }
        return null;
    }
}
