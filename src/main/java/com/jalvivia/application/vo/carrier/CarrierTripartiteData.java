/*
 * Gives the client the third-party H5 page URL to open for carrier authentication, along with the
 * task id that identifies that session.
 */
package com.jalvivia.application.vo.carrier;

/**
 * 第三方H5运营商认证跳转信息
 */
public class CarrierTripartiteData {

    private String redirectUrl;

    private String taskId;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
