// Stand-in for the maker's product service (reached over RPC in production): the unit of a payback period.
package com.jalvivia.xjd.product.facade.enums;

public enum PaybackPeriodUnitEnum {

    DAY(1, "天"),

    MONTH(2, "月");

    private Integer code;

    private String name;

    PaybackPeriodUnitEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public static PaybackPeriodUnitEnum getByCode(Integer code) {
        for (PaybackPeriodUnitEnum unit : values()) {
            if (unit.code.equals(code)) {
                return unit;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }
}
