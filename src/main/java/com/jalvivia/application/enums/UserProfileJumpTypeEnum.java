/*
 * Jump targets for the profile flow, each a route string plus a label. Most are native screens
 * under APP/, and one is a URL/JS/ prefix for web pages. Setters change the shared constant and
 * return it for chaining.
 */
package com.jalvivia.application.enums;

public enum UserProfileJumpTypeEnum {
    BASE_INFO_TAB_ALL("APP/CLViewControllerUserInfo?TAB=all","个人信息已完成界面"),
    /**
     * Ends in TAB= with no value, so the tab name is appended to it, e.g.
     * APP/CLViewControllerUserInfo?TAB=<tab>; BASE_INFO_TAB_ALL is the fixed all-tabs form.
     */
    BASE_INFO_TAB_PREFIX("APP/CLViewControllerUserInfo?TAB=","个人信息未完成界面"),
    BANK_CARD_AUTHORIZED("APP/CLViewControllerUserBankCardBounded","银行卡已认证界面"),
    BANK_CARD_NOT_AUTHORIZED("APP/CLViewControllerUserBankCard","银行卡未认证界面"),
    CARRIER("APP/CLViewControllerUserPhoneOperator","运营商认证界面"),
    ID_FACE("APP/CLViewControllerUserIDCard","身份证人脸认证界面"),
    ZM_CREDIT_AUTHORIZED("APP/CLViewControllerUserSesameSuccess","芝麻信用已授权界面"),
    ZM_CREDIT("APP/CLViewControllerUserSesame","芝麻信用未授权界面"),
    /**
     * Like the TAB prefix, this ends open, with a trailing slash before the page part.
     */
    URL_JS("URL/JS/","JS网页"),
    QUOTA_EVALUATE("APP/PROFILE/EVALUATE","用户额度评估界面"),
    HOME("APP/PROFILE/HOME","首页"),
    ACTION_LIST("APP/CLViewControllerUserDataList","信息列表页"),
    BORROW_CONFIRM("APP/CLViewControllerBorrowConfirm","跳转到借款确认页"),
    ;


    private String jumpUrl;
    private String desc;

    UserProfileJumpTypeEnum(String jumpUrl, String desc) {
        this.jumpUrl = jumpUrl;
        this.desc = desc;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public UserProfileJumpTypeEnum setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public UserProfileJumpTypeEnum setDesc(String desc) {
        this.desc = desc;
        return this;
    }

}
