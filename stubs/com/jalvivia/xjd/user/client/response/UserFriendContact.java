// Stand-in for the maker's user service client (reached over RPC in production): a friend contact of a user.
package com.jalvivia.xjd.user.client.response;

import com.jalvivia.xjd.user.client.enums.UserContactFriendTypeEnum;

public class UserFriendContact {

    private String name;

    private String contactName;

    private String mobile;

    private UserContactFriendTypeEnum userContactFriendTypeEnum;

    public UserFriendContact() {
    }

    public UserFriendContact(String name, String contactName, String mobile, UserContactFriendTypeEnum userContactFriendTypeEnum) {
        this.name = name;
        this.contactName = contactName;
        this.mobile = mobile;
        this.userContactFriendTypeEnum = userContactFriendTypeEnum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public UserContactFriendTypeEnum getUserContactFriendTypeEnum() {
        return userContactFriendTypeEnum;
    }

    public void setUserContactFriendTypeEnum(UserContactFriendTypeEnum userContactFriendTypeEnum) {
        this.userContactFriendTypeEnum = userContactFriendTypeEnum;
    }
}
