/*
 * Lists the four GJJT product codes, gjjt1 to gjjt4, returned as lowercase strings by getCode.
 */
package com.jalvivia.application.enums.product;

/**
 * 只对白名单手机号展示的 GJJT 系列产品
 */
public enum ProductEnum {
    GJJT1("gjjt1"),
    GJJT2("gjjt2"),
    GJJT3("gjjt3"),
    GJJT4("gjjt4"),
    ;

    private String code;

    ProductEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
