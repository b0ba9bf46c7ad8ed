// Stand-in for the risk platform client: the states of a carrier crawl task.
package com.qlkj.risk.domain.carrier.api.enums;

public enum CarrierCrawlStatusEnum {

    DOING("DOING", "认证中"),

    DONE_SUCCESS("DONE_SUCCESS", "认证成功"),

    DONE_FAIL("DONE_FAIL", "认证失败");

    private final String type;

    private final String desc;

    CarrierCrawlStatusEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
