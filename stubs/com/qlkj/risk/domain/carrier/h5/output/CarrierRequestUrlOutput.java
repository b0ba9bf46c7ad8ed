// Stand-in for the risk platform client: the H5 page to open and its task.
package com.qlkj.risk.domain.carrier.h5.output;

import com.qlkj.risk.domain.carrier.h5.enums.CarrierH5TypeEnum;

public class CarrierRequestUrlOutput {

    private final String redirectUrl;

    private final String taskId;

    private final CarrierH5TypeEnum carrierH5TypeEnum;

    public CarrierRequestUrlOutput(String redirectUrl, String taskId, CarrierH5TypeEnum carrierH5TypeEnum) {
        this.redirectUrl = redirectUrl;
        this.taskId = taskId;
        this.carrierH5TypeEnum = carrierH5TypeEnum;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTaskId() {
        return taskId;
    }

    public CarrierH5TypeEnum getCarrierH5TypeEnum() {
        return carrierH5TypeEnum;
    }
}
