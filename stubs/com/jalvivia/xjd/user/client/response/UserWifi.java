// Stand-in for the maker's user service client (reached over RPC in production): a wifi network seen by a user's device.
package com.jalvivia.xjd.user.client.response;

public class UserWifi {

    private String userCode;

    private String bssid;

    private String ssid;

    private Integer type;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
