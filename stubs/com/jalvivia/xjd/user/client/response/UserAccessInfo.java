// Stand-in for the maker's user service client (reached over RPC in production): a logged-in user and its token.
package com.jalvivia.xjd.user.client.response;

public class UserAccessInfo {

    private String userCode;

    private String mobile;

    private String token;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
