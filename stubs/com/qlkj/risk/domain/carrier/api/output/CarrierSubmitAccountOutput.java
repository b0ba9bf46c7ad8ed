// Stand-in for the risk platform client: the crawl task started for a carrier account.
package com.qlkj.risk.domain.carrier.api.output;

import com.qlkj.risk.domain.carrier.api.enums.CarrierCrawlTypeEnum;

public class CarrierSubmitAccountOutput {

    private final String taskId;

    private final CarrierCrawlTypeEnum carrierType;

    public CarrierSubmitAccountOutput(String taskId, CarrierCrawlTypeEnum carrierType) {
        this.taskId = taskId;
        this.carrierType = carrierType;
    }

    public String getTaskId() {
        return taskId;
    }

    public CarrierCrawlTypeEnum getCarrierType() {
        return carrierType;
    }
}
