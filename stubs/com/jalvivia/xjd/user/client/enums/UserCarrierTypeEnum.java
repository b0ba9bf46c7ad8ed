// Stand-in for the maker's user service client (reached over RPC in production): the carrier-data providers.
package com.jalvivia.xjd.user.client.enums;

public enum UserCarrierTypeEnum {

    CARRIER_51(1),

    CARRIER_TONGDUN(2),

    RONG_360(3);

    private final int type;

    UserCarrierTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
