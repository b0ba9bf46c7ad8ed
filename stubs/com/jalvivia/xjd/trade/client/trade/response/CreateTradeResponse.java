// Stand-in for the maker's trade service (reached over RPC in production): the answer to opening a trade.
package com.jalvivia.xjd.trade.client.trade.response;

public class CreateTradeResponse {

    private String tradeNo;

    public CreateTradeResponse(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
