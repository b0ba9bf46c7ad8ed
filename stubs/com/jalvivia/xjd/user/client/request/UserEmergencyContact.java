// Stand-in for the maker's user service client (reached over RPC in production): a user's family and friend contacts.
package com.jalvivia.xjd.user.client.request;

import com.jalvivia.xjd.user.client.response.UserFamilyContact;
import com.jalvivia.xjd.user.client.response.UserFriendContact;

public class UserEmergencyContact {

    private String userCode;

    private UserFamilyContact userFamilyContact;

    private UserFriendContact userFriendContact;

    public UserEmergencyContact() {
    }

    public UserEmergencyContact(String userCode, UserFamilyContact userFamilyContact, UserFriendContact userFriendContact) {
        this.userCode = userCode;
        this.userFamilyContact = userFamilyContact;
        this.userFriendContact = userFriendContact;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public UserFamilyContact getUserFamilyContact() {
        return userFamilyContact;
    }

    public void setUserFamilyContact(UserFamilyContact userFamilyContact) {
        this.userFamilyContact = userFamilyContact;
    }

    public UserFriendContact getUserFriendContact() {
        return userFriendContact;
    }

    public void setUserFriendContact(UserFriendContact userFriendContact) {
        this.userFriendContact = userFriendContact;
    }
}
