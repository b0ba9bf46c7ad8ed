// Stand-in for the maker's trade service (reached over RPC in production): repayments mark bills paid and settle their trade.
package com.jalvivia.xjd.trade.client.bill;

import com.alibaba.fastjson.JSON;
import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.xjd.trade.client.bill.request.BillPayRequest;
import com.jalvivia.xjd.trade.client.bill.response.BillRepaymentResponse;
import com.jalvivia.xjd.trade.client.trade.TradeApplicationService;
import com.jalvivia.xjd.trade.client.trade.TradeQueryService;
import com.jalvivia.xjd.trade.client.trade.response.TradeInfoResponse;
import com.jalvivia.xjd.trade.client.vo.BillVO;
import com.jalvivia.xjd.trade.client.vo.DiscountListVO;
import com.jalvivia.xjd.trade.common.enums.BillPaidStatusEnum;
import com.jalvivia.xjd.trade.common.enums.TradeDiscountTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeStatusEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillApplicationService {

    private static final Log LOGGER = LogFactory.getLog(BillApplicationService.class);

    @Autowired
    private BillQueryService billQueryService;

    @Autowired
    private TradeQueryService tradeQueryService;

    @Autowired
    private TradeApplicationService tradeApplicationService;

    public Response<BillRepaymentResponse> repaymentCallBackV2(BillPayRequest request) {
        if (request.getBillNoList() == null || request.getBillNoList().isEmpty()) {
            return Response.fail("账单号不能为空");
        }
        List<BillVO> bills = new ArrayList<>();
        String tradeNo = null;
        for (String billNo : request.getBillNoList()) {
            BillVO bill = billQueryService.queryByBillNo(billNo).getData();
            if (bill == null || (tradeNo != null && !tradeNo.equals(bill.getTradeNo()))) {
                return Response.fail("账单不存在或不属于同一交易: " + billNo);
            }
            tradeNo = bill.getTradeNo();
            bills.add(bill);
        }
        TradeInfoResponse trade = tradeQueryService.queryByTradeNo(tradeNo).getData();
        if (!trade.getUserCode().equals(request.getUserCode())) {
            return Response.fail("账单不属于该用户");
        }
        Date payDate = request.getPayDate() == null ? new Date() : request.getPayDate();
        List<DiscountListVO> discounts = request.getDiscountList() == null ? new ArrayList<>() : request.getDiscountList();
        synchronized (trade) {
            // A notice repeated for bills already paid changes nothing.
            bills.removeIf(bill -> bill.getPaidStatus() == BillPaidStatusEnum.CLEAR_REPAYMENT);
            if (bills.isEmpty()) {
                return Response.success(new BillRepaymentResponse());
            }
            if (trade.getOrderStatus() != TradeStatusEnum.REPAYMENT_WATTING && trade.getOrderStatus() != TradeStatusEnum.OVERDUE) {
                return Response.fail("交易不在还款中");
            }
            for (BillVO bill : bills) {
                bill.setPaidStatus(BillPaidStatusEnum.CLEAR_REPAYMENT);
                bill.setPayOffDate(payDate);
                bill.setPaidChannel(StringUtils.defaultIfBlank(request.getPaidChannelName(), request.getPaidChannel()));
                for (DiscountListVO discount : discounts) {
                    if (discount.getDiscountType() == TradeDiscountTypeEnum.REDUCTION && bill.getBillNo().equals(discount.getTarget())) {
                        bill.setDiscountCapital(discount.getDiscountCapital());
                    }
                }
            }
            tradeApplicationService.repaid(tradeNo, request.getCapital(), payDate);
        }
        LOGGER.info("还款 tradeNo:{}, request:{}", tradeNo, JSON.toJSONString(request));
        return Response.success(new BillRepaymentResponse());
    }
}
