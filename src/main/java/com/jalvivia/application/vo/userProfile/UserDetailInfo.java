/*
 * Gathers a user's contact, base, resident, work and emergency-contact records from the user
 * client into one object, and any of them may be null. Each constructor fills at most two parts,
 * so callers add the rest through setters. infoComplete reports whether all five parts are
 * present.
 */
package com.jalvivia.application.vo.userProfile;

import com.jalvivia.xjd.user.client.request.UserBase;
import com.jalvivia.xjd.user.client.request.UserContact;
import com.jalvivia.xjd.user.client.request.UserEmergencyContact;
import com.jalvivia.xjd.user.client.request.UserResident;
import com.jalvivia.xjd.user.client.request.UserWork;

public class UserDetailInfo {

    private UserContact userContact;
    private UserBase userBase;
    private UserResident userResident;

    public UserBase getUserBase() {
        return userBase;
    }

    /**
     * setUserBase and setUserResident return void while the other setters return this, so a chain
     * cannot include them.
     */
    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public UserResident getUserResident() {
        return userResident;
    }

    public void setUserResident(UserResident userResident) {
        this.userResident = userResident;
    }

    private UserWork userWork;
    private UserEmergencyContact emergencyContact;

    /**
     * No constructor takes a UserResident, so that part can only arrive through setUserResident.
     * An object built through a constructor alone never reports complete.
     */
    public UserDetailInfo() {
    }

    public UserDetailInfo(UserContact userContact, UserBase userBase) {
        this.userContact = userContact;
        this.userBase = userBase;
    }

    public UserDetailInfo(UserWork userWork) {
        this.userWork = userWork;
    }

    public UserDetailInfo(UserContact userContact) {
        this.userContact = userContact;
    }

    public UserDetailInfo(UserEmergencyContact emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public UserContact getUserContact() {
        return userContact;
    }

    public UserDetailInfo setUserContact(UserContact userContact) {
        this.userContact = userContact;
        return this;
    }

    public UserWork getUserWork() {
        return userWork;
    }

    public UserDetailInfo setUserWork(UserWork userWork) {
        this.userWork = userWork;
        return this;
    }




    public UserEmergencyContact getEmergencyContact() {
        return emergencyContact;
    }

    public UserDetailInfo setEmergencyContact(UserEmergencyContact emergencyContact) {
        this.emergencyContact = emergencyContact;
        return this;
    }

    /**
     * Autoboxes a boolean, so it never returns null. It is true only when all five parts are
     * non-null, and it checks presence, not the contents of any part.
     */
    public Boolean infoComplete() {
        return null != userContact && null != userBase && null != userResident && null != userWork && null != emergencyContact;
    }
}
