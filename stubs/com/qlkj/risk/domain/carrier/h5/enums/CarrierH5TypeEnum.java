// Stand-in for the risk platform client: the provider of the carrier H5 page.
package com.qlkj.risk.domain.carrier.h5.enums;

public enum CarrierH5TypeEnum {

    CARRIER_TIANJI("tianji");

    private final String name;

    CarrierH5TypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
