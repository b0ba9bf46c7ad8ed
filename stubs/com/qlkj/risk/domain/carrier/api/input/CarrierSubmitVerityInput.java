// Stand-in for the risk platform client: the SMS/image code a carrier asked for.
package com.qlkj.risk.domain.carrier.api.input;

public class CarrierSubmitVerityInput {

    private String imgCode;

    private String smsCode;

    private String taskId;

    private String userCode;

    private String mobile;

    public CarrierSubmitVerityInput setImgCode(String imgCode) {
        this.imgCode = imgCode;
        return this;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public CarrierSubmitVerityInput setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }

    public CarrierSubmitVerityInput setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public CarrierSubmitVerityInput setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public CarrierSubmitVerityInput setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }
}
