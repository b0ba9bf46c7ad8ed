// Stand-in for the maker's trade service (reached over RPC in production): queries of the trades kept by TradeApplicationService.
package com.jalvivia.xjd.trade.client.trade;

import com.jalvivia.common.api.Page;
import com.jalvivia.common.api.Response;
import com.jalvivia.xjd.trade.client.trade.request.QueryUserLatestTradeRequest;
import com.jalvivia.xjd.trade.client.trade.request.QueryUserTradeRequest;
import com.jalvivia.xjd.trade.client.trade.response.MainPageMsgResponse;
import com.jalvivia.xjd.trade.client.trade.response.TradeInfoResponse;
import com.jalvivia.xjd.trade.client.trade.response.UserTradeListResponse;
import com.jalvivia.xjd.trade.client.vo.TradeVO;
import com.jalvivia.xjd.trade.common.enums.TradeStatusEnum;
import com.jalvivia.xjd.user.client.UserService;
import com.jalvivia.xjd.user.client.response.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TradeQueryService {

    /** How many of the newest trades the scrolling home-page messages tell of. */
    private static final int LATEST_TRADES = 10;

    @Autowired
    private TradeApplicationService tradeApplicationService;

    @Autowired
    private UserService userService;

    public Response<UserTradeListResponse> queryUserTradeList(QueryUserTradeRequest request) {
        List<TradeVO> list = new ArrayList<>();
        for (TradeInfoResponse trade : userTrades(request.getUserCode(), request.getProductCategory())) {
            if (request.getClosed() == null || request.getClosed() == (trade.getOrderStatus() == TradeStatusEnum.CLOSED)) {
                list.add(new TradeVO(trade));
            }
        }
        // Without a page asked for, all trades come on one page.
        Page asked = request.getPage();
        int size = asked == null ? Math.max(list.size(), 1) : asked.getPageSize();
        Page page = new Page();
        page.setCurrentPage(asked == null ? 1 : asked.getCurrentPage());
        page.setPageSize(size);
        page.setTotalCount(list.size());
        page.setTotalPage((list.size() + size - 1) / size);
        int from = Math.min((page.getCurrentPage() - 1) * size, list.size());
        return Response.success(new UserTradeListResponse(new ArrayList<>(list.subList(from, Math.min(from + size, list.size()))), page));
    }

    public Response<TradeInfoResponse> queryUserLatestTradeByUserCodeAndTradeCategory(QueryUserLatestTradeRequest request) {
        List<TradeInfoResponse> list = userTrades(request.getUserCode(), request.getProductCategory());
        return Response.success(list.isEmpty() ? null : list.get(0));
    }

    public Response<TradeInfoResponse> queryByTradeNo(String tradeNo) {
        for (TradeInfoResponse trade : tradeApplicationService.trades()) {
            if (trade.getTradeNo().equals(tradeNo)) {
                return Response.success(trade);
            }
        }
        return Response.success(null);
    }

    /**
     * The newest trades held, newest first: the mobile of each trade's user and its capital.
     */
    public Response<List<MainPageMsgResponse>> queryLatestTrade() {
        List<TradeInfoResponse> trades = tradeApplicationService.trades();
        trades.sort(Comparator.comparing(TradeInfoResponse::getTradeNo).reversed());
        List<MainPageMsgResponse> list = new ArrayList<>();
        for (TradeInfoResponse trade : trades.subList(0, Math.min(LATEST_TRADES, trades.size()))) {
            User user = userService.getUserByUserCode(trade.getUserCode()).getData();
            list.add(new MainPageMsgResponse(user == null ? null : user.getMobile(), trade.getBorrowTotalCapital()));
        }
        return Response.success(list);
    }

    // A user's trades, in one category or in all, newest first.
    private List<TradeInfoResponse> userTrades(String userCode, String productCategory) {
        List<TradeInfoResponse> list = new ArrayList<>();
        for (TradeInfoResponse trade : tradeApplicationService.trades()) {
            if (trade.getUserCode().equals(userCode) && (productCategory == null || productCategory.equals(trade.getProductCategory()))) {
                list.add(trade);
            }
        }
        list.sort(Comparator.comparing(TradeInfoResponse::getTradeNo).reversed());
        return list;
    }
}
