// Stand-in for the maker's user service client (reached over RPC in production): the credentials and app data of a register or log-in call.
package com.jalvivia.xjd.user.client.request;

public class UserAccess {

    private Mobile mobile;

    private String password;

    private String userCode;

    private UserAppInfo userAppInfo;

    private JalnozaUserInfo jalnozaUserInfo;

    private UserBehaviorRO userBehaviorRO;

    public Mobile getMobile() {
        return mobile;
    }

    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public UserAppInfo getUserAppInfo() {
        return userAppInfo;
    }

    public void setUserAppInfo(UserAppInfo userAppInfo) {
        this.userAppInfo = userAppInfo;
    }

    public void setJalnozaUserInfo(JalnozaUserInfo jalnozaUserInfo) {
        this.jalnozaUserInfo = jalnozaUserInfo;
    }

    public UserBehaviorRO getUserBehaviorRO() {
        return userBehaviorRO;
    }

    public void setUserBehaviorRO(UserBehaviorRO userBehaviorRO) {
        this.userBehaviorRO = userBehaviorRO;
    }
}
