// Stand-in for the risk platform client: the state of a crawl task.
package com.qlkj.risk.domain.carrier.api.output;

import com.qlkj.risk.domain.carrier.api.enums.CarrierCrawlStatusEnum;
import com.qlkj.risk.domain.carrier.api.enums.CarrierCrawlTypeEnum;

public class CarrierQueryStatusOutput {

    private final String phoneId;

    private final CarrierCrawlStatusEnum crawlStatus;

    private final CarrierCrawlTypeEnum carrierType;

    private final String description;

    public CarrierQueryStatusOutput(String phoneId, CarrierCrawlStatusEnum crawlStatus, CarrierCrawlTypeEnum carrierType, String description) {
        this.phoneId = phoneId;
        this.crawlStatus = crawlStatus;
        this.carrierType = carrierType;
        this.description = description;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public CarrierCrawlStatusEnum getCrawlStatus() {
        return crawlStatus;
    }

    public CarrierCrawlTypeEnum getCarrierType() {
        return carrierType;
    }

    public String getDescription() {
        return description;
    }
}
