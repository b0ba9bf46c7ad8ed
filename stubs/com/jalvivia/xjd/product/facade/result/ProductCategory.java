// Stand-in for the maker's product service (reached over RPC in production): a product category of the catalogue.
package com.jalvivia.xjd.product.facade.result;

public class ProductCategory {

    private String code;

    private Integer paybackPeriodUnit;

    private String moneyUpper;

    public String getCode() {
        return code;
    }

    public Integer getPaybackPeriodUnit() {
        return paybackPeriodUnit;
    }

    public String getMoneyUpper() {
        return moneyUpper;
    }
}
