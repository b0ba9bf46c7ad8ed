// Stand-in for the risk platform client: a question for the state of a crawl task.
package com.qlkj.risk.domain.carrier.api.input;

public class CarrierQueryStatusInput {

    private String mobile;

    private String taskId;

    private String userCode;

    public CarrierQueryStatusInput setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }

    public CarrierQueryStatusInput setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public CarrierQueryStatusInput setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }
}
