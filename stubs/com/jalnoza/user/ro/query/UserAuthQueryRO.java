// Stand-in for the maker's user centre: a query for a user's credit authorisations.
package com.jalnoza.user.ro.query;

public class UserAuthQueryRO {

    private String userCode;

    private Integer authType;

    private String appCode;

    private String biz;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Integer getAuthType() {
        return authType;
    }

    public void setAuthType(Integer authType) {
        this.authType = authType;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }
}
