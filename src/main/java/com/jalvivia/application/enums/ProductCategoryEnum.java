/*
 * Names the four product categories by lowercase categoryCode. ProductCategoryUtil matches these
 * codes to pick a category's display texts.
 */
package com.jalvivia.application.enums;

/**
 * 产品大类，categoryCode 同首页 bean 名
 */
public enum ProductCategoryEnum {
    QSYQALL("qsyqall"),
    SDZZALL("sdzzall"),
    XJDRALL("xjdrall"),
    DCALL("dcall"),
    ;

    private String categoryCode;

    ProductCategoryEnum(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }
}
