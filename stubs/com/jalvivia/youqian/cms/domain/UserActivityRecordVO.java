// Stand-in for the maker's CMS client library: a user's action on a list of activities.
package com.jalvivia.youqian.cms.domain;

import java.util.List;

public class UserActivityRecordVO {

    private String userCode;

    private Integer eventType;

    private List<Integer> activityCodeList;

    private String appClient;

    private String appVersion;

    private String channel;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public void setActivityCodeList(List<Integer> activityCodeList) {
        this.activityCodeList = activityCodeList;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
