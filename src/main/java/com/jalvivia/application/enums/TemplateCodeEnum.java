/*
 * Names the render-template paths for the app's main home page and for each stage screen (home,
 * audit, order, rejected) of the short-term and the installment product lines. Each constant holds
 * the path in code and a readable label in desc. The shown paths all follow
 * APP/RenderTemplate/<product folder>/<stage>.
 */
package com.jalvivia.application.enums;

public enum TemplateCodeEnum {

    /**
     * 大首页模板
     * **/
    HOME("APP/RenderTemplate/Product/Home","大首页模版"),
    /*
    *
    * 短期模板
    * */
    TEMP_HOME("APP/RenderTemplate/ShortTimeProduct/Home","短期首页模版"),
    TEMP_AUDIT("APP/RenderTemplate/ShortTimeProduct/Audit","短期审核模版"),
    TEMP_ORDER("APP/RenderTemplate/ShortTimeProduct/Order","短期账单模版"),
    TEMP_REJECTED("APP/RenderTemplate/ShortTimeProduct/Rejected","短期拒绝模版"),
    /*
    * 分期模板
    * */
    PERIOD_HOME("APP/RenderTemplate/PeriodProduct/Home","分期首页模版"),
    PERIOD_AUDIT("APP/RenderTemplate/PeriodProduct/Audit","分期审核模版"),
    PERIOD_ORDER("APP/RenderTemplate/PeriodProduct/Order","分期账单模版"),
    PERIOD_REJECTED("APP/RenderTemplate/PeriodProduct/Rejected","分期拒绝模版")

    ;


    private String code;
    private String desc;

    TemplateCodeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    /**
     * Setting a code changes the path for every holder of this singleton constant.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
