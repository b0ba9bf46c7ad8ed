/*
 * Holds one Wi-Fi network's ssid and bssid as plain strings, with no validation or format checks.
 */
package com.jalvivia.application.vo.userProfile;

/**
 * wifi信息
 */
public class UserWifiVO {

    private String ssid;

    private String bssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }
}
