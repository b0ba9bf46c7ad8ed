// Stand-in for the maker's CMS client library: one user event (start on click, end when done).
package com.jalvivia.youqian.cms.domain;

import java.util.Date;

public class UserEventInfoVO {

    private String userCode;

    private String eventCode;

    private Date startDate;

    private Date endDate;

    private String appClient;

    private String appVersion;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
