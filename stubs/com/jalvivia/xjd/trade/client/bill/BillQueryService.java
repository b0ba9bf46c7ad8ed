// Stand-in for the maker's trade service (reached over RPC in production): queries of the bills kept by TradeApplicationService.
package com.jalvivia.xjd.trade.client.bill;

import com.jalvivia.common.api.Response;
import com.jalvivia.xjd.trade.client.bill.request.BillListRequest;
import com.jalvivia.xjd.trade.client.bill.response.BillListResponse;
import com.jalvivia.xjd.trade.client.trade.TradeApplicationService;
import com.jalvivia.xjd.trade.client.trade.response.TradeInfoResponse;
import com.jalvivia.xjd.trade.client.vo.BillVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillQueryService {

    @Autowired
    private TradeApplicationService tradeApplicationService;

    public Response<BillVO> queryByBillNo(String billNo) {
        for (TradeInfoResponse trade : tradeApplicationService.trades()) {
            for (BillVO bill : tradeApplicationService.bills(trade.getTradeNo())) {
                if (bill.getBillNo().equals(billNo)) {
                    return Response.success(bill);
                }
            }
        }
        return Response.success(null);
    }

    // The bills of the trades matching every condition given, by period.
    public Response<BillListResponse> queryBillList(BillListRequest request) {
        List<BillVO> list = new ArrayList<>();
        for (TradeInfoResponse trade : tradeApplicationService.trades()) {
            if (matches(request.getTradeNo(), trade.getTradeNo()) && matches(request.getUserCode(), trade.getUserCode())
                    && matches(request.getProductCategory(), trade.getProductCategory())) {
                list.addAll(tradeApplicationService.bills(trade.getTradeNo()));
            }
        }
        return Response.success(new BillListResponse(list));
    }

    private boolean matches(String condition, String value) {
        return condition == null || condition.equals(value);
    }
}
