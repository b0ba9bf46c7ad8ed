/*
 * Builds a register or login response from the user service's access info: the token and both ids
 * come from that info, and bcId and zcId get the same string form of the user code.
 */
package com.jalvivia.application.vo.user;

import com.jalvivia.xjd.user.client.response.UserAccessInfo;

public class UserRegisterLoginVO {
    private String bcId;
    private String bcPassword;
    private Boolean needPassword = false;
    private String token;
    private String zcId;

    /**
     * userAuthAccessInfo must be non-null. Appending the empty string turns the user code into
     * text, so code 123 gives "123" for both bcId and zcId, and a null code object gives the text
     * null.
     */
    public UserRegisterLoginVO(UserAccessInfo userAuthAccessInfo, Boolean needPassword) {
        this.bcId = userAuthAccessInfo.getUserCode() + "";
        // bcPassword is set to a fixed constant rather than taken from the access info;
        // setBcPassword can replace it afterwards.
        this.bcPassword = "BC_PASSWORD_PLACEHOLDER";
        // Passing null here overrides the false default with null.
        this.needPassword = needPassword;
        this.token = userAuthAccessInfo.getToken();
        this.zcId = userAuthAccessInfo.getUserCode() + "";
    }

    public String getBcId() {
        return bcId;
    }

    public UserRegisterLoginVO setBcId(String bcId) {
        this.bcId = bcId;
        return this;
    }

    public String getBcPassword() {
        return bcPassword;
    }

    public UserRegisterLoginVO setBcPassword(String bcPassword) {
        this.bcPassword = bcPassword;
        return this;
    }

    public Boolean getNeedPassword() {
        return needPassword;
    }

    public UserRegisterLoginVO setNeedPassword(Boolean needPassword) {
        this.needPassword = needPassword;
        return this;
    }

    public String getToken() {
        return token;
    }

    public UserRegisterLoginVO setToken(String token) {
        this.token = token;
        return this;
    }
}
