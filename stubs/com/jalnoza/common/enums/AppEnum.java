// Stand-in for the maker's common enums: the apps a user-centre record belongs to.
package com.jalnoza.common.enums;

public enum AppEnum {
    JYD("JYD"),
    XJDR("XJDR");

    private final String appId;

    AppEnum(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
