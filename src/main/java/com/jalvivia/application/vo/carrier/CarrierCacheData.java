/*
 * Holds the carrier authentication task id and mobile number while authentication is in progress.
 * It is Serializable so it can be stored in a cache.
 */
package com.jalvivia.application.vo.carrier;

import java.io.Serializable;

/**
 * 运营商认证过程中缓存的任务信息
 */
public class CarrierCacheData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String taskId;

    private String mobile;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
