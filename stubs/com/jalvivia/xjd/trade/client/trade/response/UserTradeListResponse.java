// Stand-in for the maker's trade service (reached over RPC in production): one page of a user's trades, newest first.
package com.jalvivia.xjd.trade.client.trade.response;

import com.jalvivia.common.api.Page;
import com.jalvivia.xjd.trade.client.vo.TradeVO;

import java.util.List;

public class UserTradeListResponse {

    private List<TradeVO> tradeList;

    private Page page;

    public UserTradeListResponse(List<TradeVO> tradeList, Page page) {
        this.tradeList = tradeList;
        this.page = page;
    }

    public List<TradeVO> getTradeList() {
        return tradeList;
    }

    public Page getPage() {
        return page;
    }
}
