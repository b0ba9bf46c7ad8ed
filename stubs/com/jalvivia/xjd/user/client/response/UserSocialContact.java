// Stand-in for the maker's user service client (reached over RPC in production): a user's phone book, emergency contacts and carrier report.
package com.jalvivia.xjd.user.client.response;

import com.jalvivia.xjd.user.client.request.Carrier;
import com.jalvivia.xjd.user.client.request.UserEmergencyContact;

public class UserSocialContact {

    private String deviceContact;

    private UserEmergencyContact userEmergencyContact;

    private Carrier carrier;

    public String getDeviceContact() {
        return deviceContact;
    }

    public void setDeviceContact(String deviceContact) {
        this.deviceContact = deviceContact;
    }

    public UserEmergencyContact getUserEmergencyContact() {
        return userEmergencyContact;
    }

    public void setUserEmergencyContact(UserEmergencyContact userEmergencyContact) {
        this.userEmergencyContact = userEmergencyContact;
    }

    public Carrier getCarrier() {
        return carrier;
    }

    public void setCarrier(Carrier carrier) {
        this.carrier = carrier;
    }
}
