/*
 * Holds a user's code, real name, mobile number, avatar URL and registration date, with setters
 * that return this so an instance can be filled in one chained expression.
 */
package com.jalvivia.application.vo.user;

import java.util.Date;

public class UserBasicInfo {
    //用户编码
    private String userCode;
    //真实姓名
    private String name;
    //手机号
    private String mobile;
    //头像地址（URL）
    private String avatar;
    //注册日期
    private Date registerDate;

    public String getUserCode() {
        return userCode;
    }

    public UserBasicInfo setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getName() {
        return name;
    }

    public UserBasicInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public UserBasicInfo setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserBasicInfo setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public Date getRegisterDate() {
        return registerDate;
    }

    /**
     * Stores the caller's Date reference itself, as getRegisterDate returns it, so later mutation
     * of that Date by anyone holding it changes this object's value.
     */
    public UserBasicInfo setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
        return this;
    }
}
