/*
 * Maps the upload type parameter, a string from "1" to "4", to avatar, ID front, ID back or life
 * photo, with a description for each.
 */
package com.jalvivia.application.enums;

/**
 * 上传图片类型（请求参数 type）
 */
public enum PictureTypeEnum {

    PICTURE_HEADSHORT("1", "头像"),

    PICTURE_IDFRONT("2", "身份证正面"),

    PICTURE_IDBACK("3", "身份证反面"),

    PICTURE_LIFE("4", "生活照");

    private String type;

    private String desc;

    PictureTypeEnum(String type, String desc) {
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
