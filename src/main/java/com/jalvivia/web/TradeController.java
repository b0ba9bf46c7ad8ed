/*
 * Exposes the trade endpoints plus the gateway's notify and return paths. Each one hands its input
 * straight to TradeApplication and wraps the result, or nothing, in an ApiResponse. Methods marked
 * @NeedLogin depend on RequestInfoInterceptor having found a user for the request's token.
 * handleLianLianPayResult and saveProtocol carry no such mark, so they run for callers without a
 * token.
 */
package com.jalvivia.web;

import com.jalvivia.application.TradeApplication;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.order.PaidNotifyVO;
import com.jalvivia.application.vo.order.PayInfoResponseVO;
import com.jalvivia.application.vo.order.RepayParamVO;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.xjd.trade.client.vo.TradeVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Paths are whole here: the gateway's result comes to the notify path that the program gives it, /order/notify/lianlian,
 * and its WAP return to /view/lianlianpay.
 */
@RestController
public class TradeController {

    @Autowired
    private TradeApplication tradeApplication;

    @NeedLogin
    @GetMapping("/trade/getRepayAmount")
    public ApiResponse<Double> getRepayAmount(@RequestParam(required = false) List<String> pendingBillNos) {
        // pendingBillNos is null when absent. Both ?pendingBillNos=a&pendingBillNos=b and
        // ?pendingBillNos=a,b bind as [a, b].
        return new ApiResponse<>(tradeApplication.getRepayAmount(pendingBillNos));
    }

    @NeedLogin
    @GetMapping("/trade/getUserNotClosedTrade")
    public ApiResponse<TradeVO> getUserNotClosedTrade() {
        // getCurrentUser is non-null here because @NeedLogin makes the interceptor reject requests
        // that have no user.
        return new ApiResponse<>(tradeApplication.getUserNotClosedTrade(RequestLocalInfo.getCurrentUser().getUserCode()));
    }

    @NeedLogin
    @PostMapping("/trade/repay")
    public ApiResponse<PayInfoResponseVO> repay(@RequestBody RepayParamVO repayParamVO) throws Exception {
        return new ApiResponse<>(tradeApplication.repay(repayParamVO));
    }

    @NeedLogin
    @PostMapping("/trade/payOrderBillByLianlianWrap")
    public ApiResponse<String> payOrderBillByLianlianWrap(@RequestParam String productCategory, @RequestParam Double payAmount,
                                                          @RequestParam(required = false) List<String> billNos,
                                                          @RequestParam(required = false) String cardNum,
                                                          @RequestParam(required = false) String cardMobile,
                                                          @RequestParam(required = false) String returnUrl) throws Exception {
        // productCategory and payAmount are required, and a missing one or a payAmount that is not
        // a number fails binding before this method runs. The optional values pass as null.
        return new ApiResponse<>(tradeApplication.payOrderBillByLianlianWrap(productCategory, payAmount, billNos, cardNum, cardMobile, returnUrl));
    }

    @NeedLogin
    @PostMapping("/trade/payServiceFee")
    public ApiResponse<PayInfoResponseVO> payServiceFee(@RequestParam(required = false) String tradeNo, @RequestParam String serviceFee,
                                                        @RequestParam(required = false) String cardNum,
                                                        @RequestParam(required = false) String cardMobile,
                                                        @RequestParam(required = false) Integer payChannel,
                                                        @RequestParam(required = false) String verifyCode,
                                                        @RequestParam(required = false) String acceptNo,
                                                        @RequestParam(required = false) String billNos) {
        // serviceFee stays a string here, and billNos is a single string rather than the list that
        // getRepayAmount takes. Absent optional values arrive as null.
        return new ApiResponse<>(tradeApplication.payServiceFee(tradeNo, serviceFee, cardNum, cardMobile, payChannel, verifyCode, acceptNo, billNos));
    }

    @NeedLogin
    @RequestMapping({"/trade/paidResult", "/view/lianlianpay"})
    public ApiResponse<Object> paidResult(@RequestParam(required = false) String retCode, @RequestParam(required = false) String retMsg,
                                          @RequestParam(required = false) String noOrder) {
        tradeApplication.paidResult(retCode, retMsg, noOrder);
        return new ApiResponse<>();
    }

    @PostMapping({"/trade/handleLianLianPayResult", "/order/notify/lianlian"})
    public ApiResponse<Object> handleLianLianPayResult(@RequestBody String reqStr) throws Exception {
        // The raw body is handed over as an unparsed string, so reading its format is left to
        // TradeApplication.
        tradeApplication.handleLianLianPayResult(reqStr);
        return new ApiResponse<>();
    }

    @PostMapping("/trade/saveProtocol")
    public ApiResponse<Object> saveProtocol(@RequestBody PaidNotifyVO paidNotifyVO) {
        // The JSON body binds to PaidNotifyVO, and no user code is added to it.
        tradeApplication.saveProtocol(paidNotifyVO);
        return new ApiResponse<>();
    }
}
