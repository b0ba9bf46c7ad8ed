// Stand-in for the maker's user centre: a profile step a user has just passed or failed.
package com.jalnoza.user.ro.behavior;

import com.jalnoza.user.enums.UserBehaviorEnum;

public class UserBehaviorRO {

    private String appCode;

    private String biz;

    private String userCode;

    private UserBehaviorEnum userBehaviorEnum;

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public UserBehaviorEnum getUserBehaviorEnum() {
        return userBehaviorEnum;
    }

    public void setUserBehaviorEnum(UserBehaviorEnum userBehaviorEnum) {
        this.userBehaviorEnum = userBehaviorEnum;
    }
}
