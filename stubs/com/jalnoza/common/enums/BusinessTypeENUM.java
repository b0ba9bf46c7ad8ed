// Stand-in for the maker's common enums: the business line of a record or payment.
package com.jalnoza.common.enums;

public enum BusinessTypeENUM {
    XJD("XJD");

    private final String code;

    BusinessTypeENUM(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
