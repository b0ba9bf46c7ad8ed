// Stand-in for the maker's user service client (reached over RPC in production): a device bound to a user.
package com.jalvivia.xjd.user.client.request;

public class UserDevice {

    private String guestId;

    public UserDevice(String guestId) {
        this.guestId = guestId;
    }

    public String getGuestId() {
        return guestId;
    }
}
