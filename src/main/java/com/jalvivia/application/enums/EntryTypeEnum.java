/*
 * Names the two entry points to the authentication list, personal center and home, by the string
 * type "center" or "home".
 */
package com.jalvivia.application.enums;

/**
 * 认证列表入口
 */
public enum EntryTypeEnum {

    CENTER("center", "个人中心"),

    HOME("home", "首页");

    private String type;

    private String desc;

    EntryTypeEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
