/*
 * Reports the state of a third-party H5 carrier authentication as a status string plus a
 * description.
 */
package com.jalvivia.application.vo.carrier;

/**
 * 第三方H5运营商认证状态
 */
public class CarrierTripartiteStatusData {

    private String status;

    private String desc;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
