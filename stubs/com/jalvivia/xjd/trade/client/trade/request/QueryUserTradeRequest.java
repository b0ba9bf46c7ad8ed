// Stand-in for the maker's trade service (reached over RPC in production): a query of a user's trades, optionally by category, closed or not, and by page.
package com.jalvivia.xjd.trade.client.trade.request;

import com.jalvivia.common.api.Page;

public class QueryUserTradeRequest {

    private String userCode;

    private String productCategory;

    private Boolean closed;

    private Page page;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public Boolean getClosed() {
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
