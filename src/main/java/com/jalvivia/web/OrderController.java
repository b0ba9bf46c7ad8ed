/*
 * Exposes the loan order lifecycle: creating a trade, reading its verification steps, bills and
 * repayment records, choosing a pay channel and route, paying the service fee, and evaluating
 * quota. Most endpoints need login and take the user code from the request-local context. The term
 * endpoints take an accessToken parameter instead and need no login, and getBankTips is open too.
 * Each handler delegates to OrderApplication, with ProductService turning a product code into a
 * product for the term endpoints.
 */
package com.jalvivia.web;

import com.jalvivia.application.OrderApplication;
import com.jalvivia.application.enums.AppRequestTypeEnum;
import com.jalvivia.application.vo.RequestBasicInfo;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.order.PayChannelVO;
import com.jalvivia.application.vo.order.PayRouteVO;
import com.jalvivia.application.vo.order.PayServiceFeeResponseVO;
import com.jalvivia.application.vo.order.RepayApplicationVO;
import com.jalvivia.application.vo.order.RepaymentDetailVO;
import com.jalvivia.application.vo.order.RepaymentRecordsVO;
import com.jalvivia.application.vo.order.TermInfoVO;
import com.jalvivia.application.vo.order.TradeParamVO;
import com.jalvivia.application.vo.order.VerifyInfoVO;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.service.product.ProductService;
import com.jalvivia.xjd.trade.client.trade.response.CreateTradeResponse;
import com.jalvivia.xjd.trade.client.vo.BillVO;
import com.jalvivia.xjd.user.client.enums.FrozenCodeEnum;
import com.jalvivia.xjd.user.client.response.UserAccessInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/order")
public class OrderController {

    @Autowired
    private OrderApplication orderApplication;

    @Autowired
    private ProductService productService;

    /**
     * The body gives productCode, categoryCode, usageOfLoan, tradeType and userCouponIds; user, client and channel come from the request.
     */
    @NeedLogin
    @PostMapping("/createOrderInfo")
    public ApiResponse<CreateTradeResponse> createOrderInfo(@RequestBody TradeParamVO tradeParamVO) {
        // The request's basic info supplies the client and channel, and they overwrite the body's
        // values, so those fields in the body are ignored.
        RequestBasicInfo basicInfo = RequestLocalInfo.getRequestBasicInfo();
        tradeParamVO.setUserCode(RequestLocalInfo.getCurrentUser().getUserCode());
        tradeParamVO.setAppClient(basicInfo.getAppClient());
        tradeParamVO.setChannelCode(basicInfo.getChannel());
        // Both validation methods return nothing, so a rejection can only surface as a thrown
        // exception, which ApiExceptionHandler maps when it is one of its types. The trade is
        // created only if both return normally, and request-level checks run before the user and
        // product checks.
        orderApplication.validTradeParam(AppRequestTypeEnum.getCode(basicInfo.getAppClient()), basicInfo.getChannel(),
                tradeParamVO.getCategoryCode(), tradeParamVO.getUsageOfLoan(), tradeParamVO.getTradeType());
        orderApplication.validUserInfo(tradeParamVO.getUserCode(), tradeParamVO.getProductCode(), tradeParamVO.getCategoryCode());
        // Only getData() of the application's response is kept and rewrapped in a fresh
        // ApiResponse, so any code or message it carried is replaced.
        return new ApiResponse<>(orderApplication.createOrderInfo(tradeParamVO).getData());
    }

    @NeedLogin
    @GetMapping("/creditFreezed")
    public ApiResponse<Boolean> creditFreezed(@RequestParam FrozenCodeEnum frozenCodeEnum) {
        // frozenCodeEnum is bound by constant name; a missing or unknown name fails before the
        // application runs.
        return new ApiResponse<>(orderApplication.creditFreezed(RequestLocalInfo.getCurrentUser().getUserCode(), frozenCodeEnum));
    }

    @NeedLogin
    @GetMapping("/getVerifyInfo")
    public ApiResponse<List<VerifyInfoVO>> getVerifyInfo(@RequestParam String tradeNo) {
        // tradeNo is passed without the user code, so the lookup goes by trade number alone.
        return new ApiResponse<>(orderApplication.getVerifyInfo(tradeNo));
    }

    /**
     * type 1 (BillTypeEnum.ALL_BILL) gives every bill, any other only the unpaid ones.
     */
    @NeedLogin
    @GetMapping("/getRepayOrderBills")
    public ApiResponse<List<BillVO>> getRepayOrderBills(@RequestParam String productCategory, @RequestParam(required = false) String type) {
        return new ApiResponse<>(orderApplication.getRepayOrderBills(RequestLocalInfo.getCurrentUser().getUserCode(), productCategory, type));
    }

    @NeedLogin
    @GetMapping("/getPendingOrderBills")
    public ApiResponse<List<BillVO>> getPendingOrderBills(@RequestParam String productCategory, @RequestParam String tradeNo) {
        return new ApiResponse<>(orderApplication.getPendingOrderBills(RequestLocalInfo.getCurrentUser().getUserCode(), productCategory, tradeNo));
    }

    /**
     * The bills of getRepayOrderBills with their coupon deductions and sums.
     */
    @NeedLogin
    @GetMapping("/deductCouponOrderBill")
    public ApiResponse<RepayApplicationVO> deductCouponOrderBill(@RequestParam String productCategory, @RequestParam(required = false) String type) {
        // Two application calls in one request: the bill list is fetched exactly as
        // getRepayOrderBills does, then passed whole to deductCouponOrderBill, so both endpoints
        // see the same bills for the same productCategory and type.
        return new ApiResponse<>(orderApplication.deductCouponOrderBill(
                orderApplication.getRepayOrderBills(RequestLocalInfo.getCurrentUser().getUserCode(), productCategory, type)));
    }

    @GetMapping("/getAuthoriseOrderTerm")
    public ApiResponse<TermInfoVO> getAuthoriseOrderTerm(@RequestParam String accessToken) {
        // No @NeedLogin: the accessToken parameter is passed on in place of a request-local user.
        return new ApiResponse<>(orderApplication.getAuthoriseOrderTerm(accessToken));
    }

    @GetMapping("/getOrderTerm")
    public ApiResponse<TermInfoVO> getOrderTerm(@RequestParam String accessToken, @RequestParam String productCode) {
        // productCode is first resolved to a product, and that object, not the code, is passed on.
        return new ApiResponse<>(orderApplication.getOrderTerm(accessToken, productService.getProductByProdeuctCode(productCode)));
    }

    @GetMapping("/getLawTerm")
    public ApiResponse<TermInfoVO> getLawTerm(@RequestParam String accessToken, @RequestParam(required = false) String productCode) {
        // Unlike getOrderTerm, productCode is optional and null skips the product lookup; an empty
        // string is not null, so it is still looked up.
        return new ApiResponse<>(orderApplication.getLawTerm(accessToken, productCode == null ? null : productService.getProductByProdeuctCode(productCode)));
    }

    @NeedLogin
    @GetMapping("/payment")
    public ApiResponse<RepaymentRecordsVO> payment(@RequestParam(required = false) Integer pageNo) {
        // pageNo is optional and is passed as null when omitted.
        return new ApiResponse<>(orderApplication.payment(RequestLocalInfo.getCurrentUser().getUserCode(), pageNo));
    }

    @NeedLogin
    @GetMapping("/repayment")
    public ApiResponse<RepaymentDetailVO> repayment(@RequestParam String tradeNo) {
        return new ApiResponse<>(orderApplication.repayment(tradeNo));
    }

    @NeedLogin
    @GetMapping("/paychannel")
    public ApiResponse<PayChannelVO> paychannel(@RequestParam(required = false) Integer channel,
                                                @RequestParam(required = false) List<String> pendingBillNos) {
        // Both parameters may be null; pendingBillNos binds from repeated or comma-separated
        // values.
        return new ApiResponse<>(orderApplication.paychannel(channel, pendingBillNos));
    }

    @GetMapping("/getBankTips")
    public ApiResponse<String> getBankTips(@RequestParam String bankName) {
        // Open without login; bankName is required.
        return new ApiResponse<>(orderApplication.getBankTips(bankName));
    }

    /**
     * type 1 (PayTypeEnum.SERVICEFEE) routes the service fee, 2 the bills given; the withholding route sends an SMS code.
     */
    @NeedLogin
    @PostMapping("/getPayRoute")
    public ApiResponse<PayRouteVO> getPayRoute(@RequestParam(required = false) List<String> billNos,
                                               @RequestParam(required = false) String cardNum,
                                               @RequestParam(required = false) Integer type) {
        // All three parameters are optional, so the application decides which combinations are
        // valid.
        return new ApiResponse<>(orderApplication.getPayRoute(billNos, cardNum, type));
    }

    @NeedLogin
    @GetMapping("/payServiceFee")
    public ApiResponse<PayServiceFeeResponseVO> payServiceFee(@RequestParam String tradeNo, @RequestParam(required = false) Integer type) {
        // type is optional and arrives as null when missing.
        return new ApiResponse<>(orderApplication.payServiceFee(tradeNo, type));
    }

    @NeedLogin
    @PostMapping("/evaluateQuota")
    public ApiResponse<Object> evaluateQuota(@RequestParam String categoryCode) {
        // Mobile and user code are taken from one user object read once, rather than from two
        // context lookups.
        UserAccessInfo user = RequestLocalInfo.getCurrentUser();
        orderApplication.evaluateQuota(user.getMobile(), user.getUserCode(), categoryCode);
        return new ApiResponse<>();
    }
}
