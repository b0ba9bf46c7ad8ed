// Stand-in for the maker's user service client (reached over RPC in production): a family contact of a user.
package com.jalvivia.xjd.user.client.response;

import com.jalvivia.xjd.user.client.enums.UserContactFamilyTypeEnum;

public class UserFamilyContact {

    private String name;

    private String contactName;

    private String mobile;

    private UserContactFamilyTypeEnum userContactFamilyTypeEnum;

    public UserFamilyContact() {
    }

    public UserFamilyContact(String name, String contactName, String mobile, UserContactFamilyTypeEnum userContactFamilyTypeEnum) {
        this.name = name;
        this.contactName = contactName;
        this.mobile = mobile;
        this.userContactFamilyTypeEnum = userContactFamilyTypeEnum;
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

    public UserContactFamilyTypeEnum getUserContactFamilyTypeEnum() {
        return userContactFamilyTypeEnum;
    }

    public void setUserContactFamilyTypeEnum(UserContactFamilyTypeEnum userContactFamilyTypeEnum) {
        this.userContactFamilyTypeEnum = userContactFamilyTypeEnum;
    }
}
