// Stand-in for the maker's trade service (reached over RPC in production): the quote of a product.
package com.jalvivia.xjd.trade.client.offer.response;

public class OfferResponse {

    private String borrowTotalCapital;

    private String receivedTotalCapital;

    private String totalInterestFee;

    private String periodRepaymentCapital;

    public OfferResponse(String borrowTotalCapital, String receivedTotalCapital, String totalInterestFee, String periodRepaymentCapital) {
        this.borrowTotalCapital = borrowTotalCapital;
        this.receivedTotalCapital = receivedTotalCapital;
        this.totalInterestFee = totalInterestFee;
        this.periodRepaymentCapital = periodRepaymentCapital;
    }

    public String getBorrowTotalCapital() {
        return borrowTotalCapital;
    }

    public String getReceivedTotalCapital() {
        return receivedTotalCapital;
    }

    public String getTotalInterestFee() {
        return totalInterestFee;
    }

    public String getPeriodRepaymentCapital() {
        return periodRepaymentCapital;
    }
}
