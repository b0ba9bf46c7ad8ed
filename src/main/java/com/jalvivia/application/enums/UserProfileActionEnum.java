/*
 * Lists six profile items with codes 1 to 6. Each has a title, a short tip and two image URLs. For
 * the first five items, icon points at the file whose name ends in _grey_v2 and lightIcon at the
 * one without _grey. All fields have setters that change the singleton constant for the whole JVM.
 */
package com.jalvivia.application.enums;

public enum UserProfileActionEnum {
    ZM_CREDIT(1,     "芝麻授信",   "授信后最高可提额2000元","https://static.example/userprofile/V2/zm_credit_grey_v2.png",
            "https://static.example/userprofile/V2/zm_credit_v2.png"),
    /**
     * USER_PROFILE and BANK_CARD use the same tip text.
     */
    USER_PROFILE (2,  "个人信息",   "保证个人信息真实有效","https://static.example/userprofile/V2/user_profile_grey_v2.png",
            "https://static.example/userprofile/V2/user_profile_v2.png"),
    BANK_CARD(3,     "收款银行卡",   "保证个人信息真实有效","https://static.example/userprofile/V2/bank_card_grey_v2.png",
            "https://static.example/userprofile/V2/bank_card_v2.png"),
    CARRIER(4,       "手机运营商",   "认证后有助于加快审核速度","https://static.example/userprofile/V2/carrier_grey_v2.png",
            "https://static.example/userprofile/V2/carrier_v2.png"),
    ID_FACE(5,     "身份认证",   "刷脸识别身份","https://static.example/userprofile/V2/id_face_grey_v2.png",
            "https://static.example/userprofile/V2/id_face_v2.png"),
    /**
     * ALIPAY gives the same URL for icon and lightIcon, so both getters return one image.
     */
    ALIPAY(6,     "支付宝",   "支付宝","https://static.example/bankLogo/ALIPAY.png",
            "https://static.example/bankLogo/ALIPAY.png");

    private Integer code;
    private String title;
    private String tip;
    private String icon;
    private String lightIcon;

    UserProfileActionEnum(Integer code, String title, String tip, String icon,String lightIcon){
        this.code = code;
        this.title = title;
        this.tip = tip;
        this.icon = icon;
        this.lightIcon = lightIcon;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Except for setLightIcon, each setter returns this so calls can be chained.
     */
    public UserProfileActionEnum setCode(Integer code) {
        this.code = code;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public UserProfileActionEnum setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTip() {
        return tip;
    }

    public UserProfileActionEnum setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public UserProfileActionEnum setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getLightIcon() {
        return lightIcon;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be chained.
     */
    public void setLightIcon(String lightIcon) {
        this.lightIcon = lightIcon;
    }
}
