// Stand-in for the maker's login-centre client: the answer to a login.
package com.jalnoza.logincenter.client.response;

public class LoginResponse {

    private String userCode;

    private String accessToken;

    private Boolean needSetPassword;

    public String getUserCode() {
        return userCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Boolean getNeedSetPassword() {
        return needSetPassword;
    }
}
