// Stand-in for the maker's trade service (reached over RPC in production): a request to pay out again the trade of a user whose loan failed.
package com.jalvivia.xjd.trade.client.trade.request;

public class RepayTradeRequest {

    private String userCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
