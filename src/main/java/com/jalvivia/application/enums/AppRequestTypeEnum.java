/*
 * Maps the appClient header text to a numeric client type: android is 1, ios is 2 and wap is 3.
 */
package com.jalvivia.application.enums;

/**
 * 请求客户端类型，desc 为请求头 appClient 的值
 */
public enum AppRequestTypeEnum {

    ANDRIOD(1, "android"),

    IOS(2, "ios"),

    WAP(3, "wap");

    private Integer code;

    private String desc;

    AppRequestTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 按 appClient 取客户端类型编码，未知客户端返回 null
     */
    public static Integer getCode(String desc) {
        for (AppRequestTypeEnum appRequestTypeEnum : values()) {
            // Matching is case-sensitive, so "Android" yields null. A null desc also yields null,
            // because equals is called on the constant's own desc.
            if (appRequestTypeEnum.desc.equals(desc)) {
                return appRequestTypeEnum.code;
            }
        }
        return null;
    }
}
