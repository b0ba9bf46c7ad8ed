// Stand-in for the maker's login-centre client: what a login-centre token carries.
package com.jalnoza.logincenter.client.common;

public class TokenInfo {

    private String userCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
