/*
 * Maps each SMS verification scenario (register, code login, forgotten password, password change,
 * new-device login) for two app brands to a code string and a description.
 */
package com.jalvivia.application.enums;

public enum  SmsMsgBizCode {

    /**
     * JYD_REGISTER and JYD_LOGIN carry the same code JYD_0001, so a code alone cannot tell these
     * two constants apart.
     */
    JYD_REGISTER("JYD_0001","金壹贷 注册"),
    JYD_LOGIN("JYD_0001","金壹贷 验证码快捷登录"),
    JYD_FIND_PASSWORD("JYD_0002","金壹贷 忘记密码"),
    JYD_UPDATE_PASSWORD("JYD_0003","金壹贷 修改密码"),
    JYD_BIND_NEW_DEVICE("JYD_0004","金壹贷 新设备登录"),
    XJDR_NEW_0001("XJDR_NEW_0001","现金大人 验证码快捷登录"),
    XJDR_NEW_0002("XJDR_NEW_0002","现金大人 忘记密码"),
    XJDR_NEW_0003("XJDR_NEW_0003","现金大人 修改密码"),
    XJDR_NEW_0004("XJDR_NEW_0004","现金大人 新设备登录")
    ;
    private String code;
    private String message;

    SmsMsgBizCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    /**
     * Enum constants are singletons, so this setter changes the code for every user of the
     * constant.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
