// Stand-in for the maker's user service client (reached over RPC in production): the app that a user calls from.
package com.jalvivia.xjd.user.client.request;

import com.jalvivia.xjd.user.client.enums.PlatformEnum;

public class UserAppInfo {

    private String clientId;

    private PlatformEnum platform;

    private String version;

    private String channelName;

    private String guestId;

    public UserAppInfo(String clientId, PlatformEnum platform, String version, String channelName, String guestId) {
        this.clientId = clientId;
        this.platform = platform;
        this.version = version;
        this.channelName = channelName;
        this.guestId = guestId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getGuestId() {
        return guestId;
    }
}
