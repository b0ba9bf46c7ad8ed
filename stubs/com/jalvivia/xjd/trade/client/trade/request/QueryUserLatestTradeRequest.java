// Stand-in for the maker's trade service (reached over RPC in production): a query of a user's latest trade, in one category or in all.
package com.jalvivia.xjd.trade.client.trade.request;

public class QueryUserLatestTradeRequest {

    private String userCode;

    private String productCategory;

    public QueryUserLatestTradeRequest(String userCode, String productCategory) {
        this.userCode = userCode;
        this.productCategory = productCategory;
    }

    // Callers pass false as a third flag; the trades in memory are found the same way either way.
    public QueryUserLatestTradeRequest(String userCode, String productCategory, boolean flag) {
        this(userCode, productCategory);
    }

    public String getUserCode() {
        return userCode;
    }

    public String getProductCategory() {
        return productCategory;
    }
}
