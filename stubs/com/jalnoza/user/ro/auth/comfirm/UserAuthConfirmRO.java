// Stand-in for the maker's user centre: a credit authorisation confirmation (task result).
package com.jalnoza.user.ro.auth.comfirm;

public class UserAuthConfirmRO {

    private String userCode;

    private Boolean authorized;

    private String appCode;

    private String biz;

    private Integer authType;

    private TaobaoAuthConfirmRO taobaoAuthConfirm;

    private AlipayAuthConfirmRO alipayAuthConfirm;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Boolean getAuthorized() {
        return authorized;
    }

    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public Integer getAuthType() {
        return authType;
    }

    public void setAuthType(Integer authType) {
        this.authType = authType;
    }

    public void setTaobaoAuthConfirm(TaobaoAuthConfirmRO taobaoAuthConfirm) {
        this.taobaoAuthConfirm = taobaoAuthConfirm;
    }

    public void setAlipayAuthConfirm(AlipayAuthConfirmRO alipayAuthConfirm) {
        this.alipayAuthConfirm = alipayAuthConfirm;
    }
}
