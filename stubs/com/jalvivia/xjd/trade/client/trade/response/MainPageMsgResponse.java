// Stand-in for the maker's trade service (reached over RPC in production): a scrolling home-page message about a loan.
package com.jalvivia.xjd.trade.client.trade.response;

public class MainPageMsgResponse {

    private String mobile;

    private String borrowCapital;

    public MainPageMsgResponse(String mobile, String borrowCapital) {
        this.mobile = mobile;
        this.borrowCapital = borrowCapital;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBorrowCapital() {
        return borrowCapital;
    }
}
