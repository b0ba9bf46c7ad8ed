/*
 * Carries the client details from a request's headers as a plain mutable bean: token, client type,
 * version, channel, category and app code. wechatUser classifies a channel string without needing
 * an instance.
 */
package com.jalvivia.application.vo;

import org.apache.commons.lang3.StringUtils;

/**
 * 请求头中的客户端信息，每个请求一份
 */
public class RequestBasicInfo {

    private String token;

    /**
     * Holds values such as android, ios, wap or h5, matching the desc values in AppRequestTypeEnum
     * and OsTypeEnum.
     */
    private String appClient;

    private String appVersion;

    /**
     * Numeric build version, kept separately from the appVersion text.
     */
    private Integer versionCode;

    private String channel;

    private String categoryCode;

    /**
     * appCode header value, which AppCodeInnerEnum.getByCode can resolve.
     */
    private String appCode;

    private String clientId;

    private String guestId;

    private String from;

    /**
     * 微信渠道以 wechat 开头
     */
    public static boolean wechatUser(String channel) {
        // Case-insensitive and tolerant of null: "WeChat_01" matches, and null returns false.
        return StringUtils.startsWithIgnoreCase(channel, "wechat");
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppClient() {
        return appClient;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getGuestId() {
        return guestId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
