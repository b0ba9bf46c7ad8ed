/*
 * Declares the only message type, PUSH, with code 1 and a description for push messages.
 */
package com.jalvivia.application.enums;

/**
 * 消息类型
 */
public enum MessageTypeEnum {

    PUSH(1, "推送消息");

    private Integer code;

    private String desc;

    MessageTypeEnum(Integer code, String desc) {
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
