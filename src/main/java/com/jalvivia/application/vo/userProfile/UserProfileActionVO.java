/*
 * Describes one user-profile action item: active and gray icons, a title, a numeric status with
 * its text, a scheme URL, an enabled flag with disabled text, and an auth code. It can be seeded
 * from a UserProfileActionEnum, which sets only icon and title, or filled field by field. Setting
 * a UserProfileActionStatusEnum also rewrites status and statusText.
 */
package com.jalvivia.application.vo.userProfile;

import com.jalvivia.application.enums.UserProfileActionEnum;
import com.jalvivia.application.enums.UserProfileActionStatusEnum;

public class UserProfileActionVO {

    private String iconUrl;
    private String grayIconUrl;
    private String titleText;
    private Integer status;
    private String statusText;
    private String schemeUrl;
    /**
     * Defaults to true, so an item stays enabled unless setEnable is called with false or null.
     */
    private Boolean enable = true;
    private String disableText;
    private String authCode;

    /**
     * Only setUserProfileActionStatusEnum sets this field. setStatus and setStatusText do not
     * update it, so after those calls it can disagree with status.
     */
    private UserProfileActionStatusEnum userProfileActionStatusEnum;


    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public UserProfileActionStatusEnum getUserProfileActionStatusEnum() {
        return userProfileActionStatusEnum;
    }

    public String getGrayIconUrl() {
        return grayIconUrl;
    }

    public void setGrayIconUrl(String grayIconUrl) {
        this.grayIconUrl = grayIconUrl;
    }

    /**
     * Copies only icon and title from the enum, so every other field keeps its default: enable is
     * true and status is null. A null argument throws NullPointerException.
     */
    public UserProfileActionVO(UserProfileActionEnum userProfileActionEnum) {
        this.iconUrl = userProfileActionEnum.getIcon();
        this.titleText = userProfileActionEnum.getTitle();
    }

    public UserProfileActionVO() {
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getDisableText() {
        return disableText;
    }

    public void setDisableText(String disableText) {
        this.disableText = disableText;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * Overwrites status and statusText with the enum's code and desc, so order matters: an earlier
     * setStatusText is lost, and a later one wins over the enum text. A null argument is stored
     * and then throws NullPointerException, leaving status and statusText unchanged.
     */
    public void setUserProfileActionStatusEnum(UserProfileActionStatusEnum userProfileActionStatusEnum) {
        this.userProfileActionStatusEnum = userProfileActionStatusEnum;
        this.status = userProfileActionStatusEnum.getCode();
        this.statusText = userProfileActionStatusEnum.getDesc();
    }
}
