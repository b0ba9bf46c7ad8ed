// Stand-in for the maker's trade service (reached over RPC in production): queries of the trades kept by TradeApplicationService.
package com.jalvivia.xjd.trade.client.trade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.jalvivia.common.api.Page;
import com.jalvivia.common.api.Response;
import com.jalvivia.xjd.trade.client.trade.request.QueryUserLatestTradeRequest;
import com.jalvivia.xjd.trade.client.trade.request.QueryUserTradeRequest;
import com.jalvivia.xjd.trade.client.trade.response.MainPageMsgResponse;
import com.jalvivia.xjd.trade.client.trade.response.TradeInfoResponse;
import com.jalvivia.xjd.trade.client.trade.response.UserTradeListResponse;
import com.jalvivia.xjd.trade.client.vo.TradeVO;
import com.jalvivia.xjd.trade.common.enums.TradeStatusEnum;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class TradeQueryService {

    @Autowired
    private TradeApplicationService tradeApplicationService;

    // The scrolling home-page messages, entered by the back office, from data/main-page-msgs.json.
    private final List<MainPageMsgResponse> mainPageMessages;

    public TradeQueryService() throws IOException {
        try (InputStream in = new ClassPathResource("data/main-page-msgs.json").getInputStream()) {
            mainPageMessages = JSON.parseObject(in, new TypeReference<List<MainPageMsgResponse>>() {
            }.getType(), Feature.SupportNonPublicField);
        }
    }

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

    public Response<List<MainPageMsgResponse>> queryLatestTrade() {
        return Response.success(mainPageMessages);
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
