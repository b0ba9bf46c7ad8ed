/*
 * Holds a user's id, name, identity number, marital status and education level, with chained
 * setters and a check that marriage and education are both filled in. The three-argument
 * constructor sets only id, marriage and education, leaving name and identity number null until
 * their setters run.
 */
package com.jalvivia.application.vo.user;

import com.jalvivia.xjd.user.client.enums.UserEducationEnum;
import com.jalvivia.xjd.user.client.enums.UserMarriageEnum;

public class UserProfile {
    private Long userId;
    private String userName;
    private String identityNo;
    private UserMarriageEnum userMarriageEnum;
    private UserEducationEnum userEducationEnum;

    /**
     * Leaves every field null, so infoComplete stays false until both enums are set.
     */
    public UserProfile(){}

    public UserProfile(Long userId, UserMarriageEnum userMarriageEnum, UserEducationEnum userEducationEnum){
        this.userId = userId;
        this.userMarriageEnum = userMarriageEnum;
        this.userEducationEnum = userEducationEnum;
    }

    public String getUserName() {
        return userName;
    }

    public UserProfile setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public UserProfile setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
        return this;
    }

    public Long getUserId() {
        return userId;
    }

    public UserMarriageEnum getUserMarriageEnum() {
        return userMarriageEnum;
    }

    public UserEducationEnum getUserEducationEnum() {
        return userEducationEnum;
    }

    public UserProfile setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public UserProfile setUserMarriageEnum(UserMarriageEnum userMarriageEnum) {
        this.userMarriageEnum = userMarriageEnum;
        return this;
    }

    public UserProfile setUserEducationEnum(UserEducationEnum userEducationEnum) {
        this.userEducationEnum = userEducationEnum;
        return this;
    }

    /**
     * Returns true only when both enums are non-null, and never returns null; id, name and
     * identity number are not checked. For example, new UserProfile(1L, marriage,
     * null).infoComplete() is false.
     */
    public Boolean infoComplete(){
        return null != userEducationEnum && null != userMarriageEnum;
    }
}
