// Stand-in for the maker's product service (reached over RPC in production): a product with its amounts, periods and fees.
package com.jalvivia.xjd.product.facade.result;

public class Product {

    private String code;

    private ProductCategory productCategory;

    private String principalMoney;

    private String arrivalMoney;

    private String interestFee;

    private String overdueRate;

    private Integer totalPaybackPeriodCount;

    private Integer paybackPeriodLength;

    private String showFlag;

    private Boolean active;

    public String getCode() {
        return code;
    }

    public ProductCategory getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(ProductCategory productCategory) {
        this.productCategory = productCategory;
    }

    public String getPrincipalMoney() {
        return principalMoney;
    }

    public String getArrivalMoney() {
        return arrivalMoney;
    }

    public String getInterestFee() {
        return interestFee;
    }

    public String getOverdueRate() {
        return overdueRate;
    }

    public Integer getTotalPaybackPeriodCount() {
        return totalPaybackPeriodCount;
    }

    public Integer getPaybackPeriodLength() {
        return paybackPeriodLength;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public Boolean getActive() {
        return active;
    }
}
