// Stand-in for the maker's user centre: a credit authorisation submission (task started).
package com.jalnoza.user.ro.auth.submit;

public class UserAuthSubmitRO {

    private String appCode;

    private String userCode;

    private String biz;

    private Integer authType;

    private TaobaoAuthSubmitRO taobaoAuthSubmit;

    private AlipayAuthSubmitRO alipayAuthSubmit;

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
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

    public void setTaobaoAuthSubmit(TaobaoAuthSubmitRO taobaoAuthSubmit) {
        this.taobaoAuthSubmit = taobaoAuthSubmit;
    }

    public void setAlipayAuthSubmit(AlipayAuthSubmitRO alipayAuthSubmit) {
        this.alipayAuthSubmit = alipayAuthSubmit;
    }
}
