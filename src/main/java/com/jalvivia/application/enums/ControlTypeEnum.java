/*
 * Lists the control types for profile form fields, each pairing an integer type (1 text, 2
 * dropdown, 3 contact selector) with a description.
 */
package com.jalvivia.application.enums;

/**
 * 资料填写控件类型
 */
public enum ControlTypeEnum {

    TEXT(1, "文本输入框"),

    DROPDOWN(2, "下拉选择框"),

    SELECTOR(3, "通讯录选择器");

    private Integer type;

    private String desc;

    ControlTypeEnum(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
