// Stand-in for the risk platform client: the crawler that served a carrier task.
package com.qlkj.risk.domain.carrier.api.enums;

public enum CarrierCrawlTypeEnum {

    CARRIER_51("51");

    private final String nickName;

    CarrierCrawlTypeEnum(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
