// Stand-in for the maker's trade service (reached over RPC in production): a query of bills by trade, user and category.
package com.jalvivia.xjd.trade.client.bill.request;

public class BillListRequest {

    private String userCode;

    private String productCategory;

    private String tradeNo;

    public String getUserCode() {
        return userCode;
    }

    public BillListRequest setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public BillListRequest setProductCategory(String productCategory) {
        this.productCategory = productCategory;
        return this;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public BillListRequest setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        return this;
    }
}
