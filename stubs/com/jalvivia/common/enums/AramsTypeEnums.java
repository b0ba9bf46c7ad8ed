// Stand-in for the maker's common library: the business events reported to monitoring.
package com.jalvivia.common.enums;

public enum AramsTypeEnums {

    CARRIER_CRAW_SUCCESS("carrier_craw_success"),

    CARRIER_CRAW_FAIL("carrier_craw_fail");

    private final String value;

    AramsTypeEnums(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
