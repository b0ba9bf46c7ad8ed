/*
 * Takes loan repayments and service-fee payments for the user of the current request, routes each
 * payment to one of three channels, and then applies the channel's asynchronous result to trades
 * and bills. The repayment entry points, repay and payOrderBillByLianlianWrap, look up the user's
 * latest trade and check its status, its owner, the user profile and the bank card. They then
 * validate the amount through checkAmount before building a QuickPayRequest, WithHoldRequest or
 * RepaymentRequest. payServiceFee makes the same checks but validates the amount against
 * caculateServiceFee. Redis holds the shared state: SMS verify codes, short setnx locks against
 * rapid resubmission, and success flags that handleLianLianPayResult writes and the entry points
 * read to refuse a second payment while the flag lives. On the LianLian path a PaidNotifyVO
 * travels as JSON inside the request, so the callback can recover the bills, card and order type.
 */
package com.jalvivia.application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.QuickPayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.QuickPayResponse;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.domain.withhold.response.WithHoldResponse;
import com.zenvilix.pay.client.enums.MoneyTypeEnum;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;
import com.zenvilix.pay.client.service.PayService;
import com.zenvilix.pay.client.service.WithHoldService;
import com.jalvivia.application.enums.OsTypeEnum;
import com.jalvivia.application.enums.ProductCategoryEnum;
import com.jalvivia.application.enums.error.OrderRestErrorEnum;
import com.jalvivia.application.enums.error.UserProfileErrorCodeEnum;
import com.jalvivia.application.enums.order.PayTypeEnum;
import com.jalvivia.application.utils.RedisUtils;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.order.PaidNotifyVO;
import com.jalvivia.application.vo.order.PayInfoResponseVO;
import com.jalvivia.application.vo.order.RepayParamVO;
import com.jalvivia.base.services.oss.OSSService;
import com.jalvivia.base.services.redis.RedisClient;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.common.constant.OrderConsts;
import com.jalvivia.common.domain.UserCashDetails;
import com.jalvivia.common.utils.CalculateInterestUtil;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.common.utils.DecimalUtils;
import com.jalvivia.common.utils.PDFUtil;
import com.jalvivia.common.utils.TimeUtils;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.xjd.trade.client.bill.BillApplicationService;
import com.jalvivia.xjd.trade.client.bill.BillQueryService;
import com.jalvivia.xjd.trade.client.bill.request.BillPayRequest;
import com.jalvivia.xjd.trade.client.bill.response.BillRepaymentResponse;
import com.jalvivia.xjd.trade.client.trade.TradeApplicationService;
import com.jalvivia.xjd.trade.client.trade.TradeQueryService;
import com.jalvivia.xjd.trade.client.trade.request.QueryUserLatestTradeRequest;
import com.jalvivia.xjd.trade.client.trade.request.QueryUserTradeRequest;
import com.jalvivia.xjd.trade.client.trade.request.ServiceFeePayResultRequest;
import com.jalvivia.xjd.trade.client.trade.response.TradeInfoResponse;
import com.jalvivia.xjd.trade.client.trade.response.UserTradeListResponse;
import com.jalvivia.xjd.trade.client.vo.BillVO;
import com.jalvivia.xjd.trade.client.vo.DiscountListVO;
import com.jalvivia.xjd.trade.client.vo.TradeVO;
import com.jalvivia.xjd.trade.common.enums.MoneyTypesEnum;
import com.jalvivia.xjd.trade.common.enums.TradeBorrowDurationEnum;
import com.jalvivia.xjd.trade.common.enums.TradeCloseTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeDiscountTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeOrderTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeStatusEnum;
import com.jalvivia.xjd.trade.common.enums.TradeTypeEnum;
import com.jalvivia.xjd.user.client.UserBankService;
import com.jalvivia.xjd.user.client.UserService;
import com.jalvivia.xjd.user.client.enums.FrozenCodeEnum;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserBankInfo;
import com.jalvivia.xjd.user.client.response.UserFrozen;
import com.jalvivia.youqian.cms.client.TradeLoanAgreementService;
import com.jalvivia.youqian.cms.domain.TradeLoanAgreementVo;
import com.jalnoza.common.enums.BusinessTypeENUM;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring creates this as a component and wraps its public methods in transactions. Calls from one
 * method of this class to another, such as repay calling payOrderBill, bypass the proxy and run
 * inside the caller's transaction.
 */
@Transactional
@Component
public class TradeApplication {

    private static final Log LOGGER = LogFactory.getLog(TradeApplication.class);

    /**
     * Called with a key template followed by the values for its braces. It stores the pay-success
     * flags, SMS verify codes and the cached WAP notify data.
     */
    @Autowired
    private RedisClient redisClient;
    @Autowired
    private UserBankService userBankService;

    @Autowired
    PayService payService;

    @Autowired
    private BillQueryService billQueryService;

    @Autowired
    private TradeQueryService tradeQueryService;

    @Autowired
    private BillApplicationService billApplicationService;
    /**
     * Supplies the pending bills that checkAmount validates against, and builds the infoOrder
     * payload sent with withhold requests.
     */
    @Autowired
    private OrderApplication orderApplication;

    @Autowired
    private UserService userService;
    /**
     * Source of the base API path used in every notify URL, the interest rates read by
     * caculateServiceFee, and the OSS page prefix stored with agreement URLs.
     */
    @Autowired
    private ApolloConfigUtil apolloConfigUtil;
    @Autowired
    private TradeApplicationService tradeApplicationService;

    @Autowired
    private WithHoldService withHoldService;
    @Autowired
    private TradeLoanAgreementService tradeLoanAgreementService;
    @Autowired
    private OSSService ossService;
    /**
     * Used only for setnxAndExpire, which gives the short-lived locks that reject a second
     * submission from the same mobile or trade.
     */
    @Autowired
    private RedisUtils redisUtils;

    /**
     * Decides which bills a repayment covers and proves the client's amount matches them. It loads
     * the trade's pending bills, sums what is owed on the chosen bills, and throws
     * ORDER_BILL_ID_ERROR on any mismatch. Callers must run it before contacting a payment
     * channel, because a throw here is the only thing that stops an underpaid or overpaid request.
     */
    private List<String> checkAmount(Double payAmount, TradeInfoResponse tradeInfo, List<String> billNos, String productCategory) {
        //查还款中的账单号列表
        List<BillVO> billVOList = orderApplication.getPendingOrderBills(tradeInfo.getUserCode(), productCategory, tradeInfo.getTradeNo());
        //转换为账单号与bill对应map
        Map<String, BillVO> orderBillMap = new HashMap<>();
        // Indexes the pending bills by number so the client-supplied numbers can be looked up. If
        // a number appears twice in the pending list, the later bill wins.
        for (BillVO billVO : billVOList) {
            orderBillMap.put(billVO.getBillNo(), billVO);
        }
        //返回可还款账单列表
        List<String> orderBillNos = null;
        //计算可还款总金额
        double repayAmount = 0;
        // With explicit bill numbers, every one must be pending and their dues are summed (type 1
        // accumulates). A number listed twice is counted twice, so the pay amount must then match
        // that doubled total.
        if (CollectionUtils.isNotEmpty(billNos)) {
            for (String billNo : billNos) {
                BillVO payBill = orderBillMap.get(billNo);
                // A single unknown or already-settled bill number rejects the whole request before
                // any amount check.
                if (payBill == null) {
                    throw new ApplicationException(OrderRestErrorEnum.ORDER_BILL_ID_ERROR);
                }
                repayAmount = getRepayAmount(payBill, repayAmount, "", 1);
            }
            orderBillNos = billNos;
        } else {
            orderBillNos = new ArrayList<>();
            orderBillNos.add(billVOList.get(0).getBillNo());
            repayAmount = getRepayAmount(billVOList.get(0), repayAmount, "", 2);
        }


        // Both sides are rounded to two decimals before comparing, so floating-point noise in the
        // summed doubles does not cause a false mismatch. For example, bills of 100.50 and 200.25
        // sum to 300.75 and match a payAmount of 300.75.
        boolean validAmount = DecimalUtils.round(repayAmount, 2).equals(DecimalUtils.round(payAmount, 2));
        if (!validAmount) {
            LOGGER.warn("=========pay order bill check amount error. repayAmount: {}, payAmount: {}.", repayAmount, payAmount);
            throw new ApplicationException(OrderRestErrorEnum.ORDER_BILL_ID_ERROR);
        }
        return orderBillNos;
    }

    /**
     * Adds or sets one bill's amount due, as computed by CalculateInterestUtil. A bill counts when
     * it is not period 1, or no coupon ids are given, or it is more than three days overdue.
     * Otherwise repayAmount comes back unchanged. With type 1 the due is added to the running
     * total; any other type replaces the total with this bill's due.
     */
    private double getRepayAmount(BillVO payBill, double repayAmount, String userCouponIds, int type) {
        if (payBill.getCurrentPeriod() != 1 || !StringUtils.isNotBlank(userCouponIds) || CalculateInterestUtil.overdueThreeDays(payBill)) {
            if (type == 1) {
                repayAmount += CalculateInterestUtil.getRepaymentAmount(payBill);
            } else {
                repayAmount = CalculateInterestUtil.getRepaymentAmount(payBill);
            }
        }
        return repayAmount;
    }

    /**
     * 根据账单号获取应还总金额
     *
     * @param pendingBillNos
     * @return
     */
    public double getRepayAmount(List<String> pendingBillNos) {
        // Sums the dues of the given bills using BigDecimal, to avoid double drift across many
        // bills, and returns 0 for a null or empty list. A bill number the query service cannot
        // resolve (data is null) is skipped silently and adds nothing.
        double repayAmount = 0;
        if (CollectionUtils.isEmpty(pendingBillNos)) {
            return repayAmount;
        }
        BigDecimal repay = new BigDecimal(0);
        LOGGER.info("根据账单号获取应还金额,账单号:" + pendingBillNos.toString());
        for (String billNo : pendingBillNos) {
            Response<BillVO> billResponse = billQueryService.queryByBillNo(billNo);
            if (billResponse.getData() != null) {
                repay = DecimalUtils.add(repay, CalculateInterestUtil.getRepaymentAmountBigDecimal(billResponse.getData()));
            }
        }
        // The rounding to a double happens once, on the final sum, not per bill.
        repayAmount = DecimalUtils.round(repay);
        LOGGER.info("根据账单号获取应还金额:" + repayAmount);
        return repayAmount;
    }

    /**
     * 获取用户未关闭的交易单
     *
     * @param userCode
     * @return
     */
    public TradeVO getUserNotClosedTrade(String userCode) {
        // Finds the trade the user should currently see. It returns the first trade in the user's
        // list if that trade is not CLOSED. Otherwise it returns the newest audit-rejected trade
        // in a category where the user still has an active BORROW_REJECT freeze, or null if there
        // is none.
        QueryUserTradeRequest queryUserTradeRequest = new QueryUserTradeRequest();
        queryUserTradeRequest.setUserCode(userCode);
        Response<UserTradeListResponse> userTradeListResponseResponse = tradeQueryService.queryUserTradeList(queryUserTradeRequest);
        if (!userTradeListResponseResponse.isSuccess()) {
            throw new ApplicationException(userTradeListResponseResponse.getMsg());
        }
        UserTradeListResponse userTradeListResponse = userTradeListResponseResponse.getData();
        // The user lookup comes before the trade-list null check, so a missing user profile throws
        // even when the user has no trades.
        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if (!userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getMsg());
        }
        User user = userResponse.getData();
        if (user == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_NO_EXIST);
        }
        if (userTradeListResponse == null) {
            return null;
        }
        List<TradeVO> tradeList = userTradeListResponse.getTradeList();
        if (CollectionUtils.isEmpty(tradeList)) {
            return null;
        }
        // Treats the first element of the list as the latest trade; any ordering comes from
        // queryUserTradeList.
        if (CollectionUtils.isNotEmpty(tradeList) && !tradeList.get(0).getTradeStatus().equals(TradeStatusEnum.CLOSED)) {
            return tradeList.get(0);
        }
        List<UserFrozen> userRejectFrozens = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(user.getFrozenList())) {
            for (UserFrozen userFrozen : user.getFrozenList()) {
                // Keeps only BORROW_REJECT freezes where diffDateToSecond(frozenEndDate, now) is
                // positive, the comparison this code uses to decide the freeze has not yet ended.
                if (FrozenCodeEnum.BORROW_REJECT.getCode().equals(userFrozen.getCode()) && DateUtil.diffDateToSecond(userFrozen.getFrozenEndDate(), new Date()) > 0) {
                    userRejectFrozens.add(userFrozen);
                }
            }
        }
        List<TradeVO> tradeVOS = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(userRejectFrozens)) {
            for (UserFrozen userFrozen : userRejectFrozens) {
                QueryUserTradeRequest categoryTradeRequest = new QueryUserTradeRequest();
                categoryTradeRequest.setUserCode(userCode);
                categoryTradeRequest.setProductCategory(userFrozen.getCategoryCode());
                Response<UserTradeListResponse> response = tradeQueryService.queryUserTradeList(categoryTradeRequest);
                // One query per frozen category. A trade is added only when that category's first
                // trade is CLOSED with close type AUDIT_REJECT, so each category adds at most one
                // trade.
                if (response.getData() != null && CollectionUtils.isNotEmpty(response.getData().getTradeList()) && response.getData().getTradeList().get(0).getTradeStatus().equals(TradeStatusEnum.CLOSED) && TradeCloseTypeEnum.AUDIT_REJECT.equals(response.getData().getTradeList().get(0).getCloseTypeEnum())) {
                    tradeVOS.add(response.getData().getTradeList().get(0));
                }
            }
        }
        // Sorts newest first by applyDate, so when several categories qualify the most recently
        // applied trade is returned.
        sortTradeList(tradeVOS);
        if (CollectionUtils.isNotEmpty(tradeVOS)) {
            return tradeVOS.get(0);
        }
        return null;
    }

    /**
     * Sorts the list in place, newest applyDate first, and returns the same list object. Equal
     * times compare as 0 and keep their relative order, because List.sort is stable. A null
     * applyDate causes a NullPointerException.
     */
    private List<TradeVO> sortTradeList(List<TradeVO> voList) {
        voList.sort(new Comparator<TradeVO>() {
            @Override
            public int compare(TradeVO o1, TradeVO o2) {
                if (o1.getApplyDate().getTime() > o2.getApplyDate().getTime()) {
                    return -1;
                }
                if (o1.getApplyDate().getTime() < o2.getApplyDate().getTime()) {
                    return 1;
                }
                return 0;
            }
        });
        return voList;
    }

    /**
     * 调用连连、中金直接支付、和利宝支付接口的方法
     *
     * @param repayParamVO
     * @return
     */
    public PayInfoResponseVO repay(RepayParamVO repayParamVO) throws Exception {

        // Runs the full repayment flow for the current user and category. It checks the trade,
        // owner, user and bank card, then validates the amount and bills through checkAmount. Only
        // after that does it dispatch on payChannel: ZJ_QUICKPAY confirms an earlier quick-pay by
        // acceptNo, HELIBAO_PAY withholds after checking a cached SMS code, and anything else,
        // including null, starts a LianLian SDK payment. Only the LianLian branch fills payInfo in
        // the response.
        String categoryCode = RequestLocalInfo.getRequestBasicInfo().getCategoryCode();
        String userCode = RequestLocalInfo.getCurrentUser().getUserCode();
        String mobile = RequestLocalInfo.getCurrentUser().getMobile();
        String payInfo = "";
        //检查交易单是否未开启
        QueryUserLatestTradeRequest queryUserLatestTradeRequest = new QueryUserLatestTradeRequest(userCode, categoryCode, false);
        Response<TradeInfoResponse> tradeInfoResponse = tradeQueryService.queryUserLatestTradeByUserCodeAndTradeCategory(queryUserLatestTradeRequest);
        if (!tradeInfoResponse.isSuccess()) {
            throw new ApplicationException(tradeInfoResponse.getMsg());
        }
        TradeInfoResponse tradeInfo = tradeInfoResponse.getData();
        // Repayment is accepted only while the trade is waiting for repayment or overdue; any
        // other status, or no trade, gives NOT_TRANSFERED_ORDER.
        TradeStatusEnum[] tradeStatusEnums = {TradeStatusEnum.REPAYMENT_WATTING, TradeStatusEnum.OVERDUE};
        if (tradeInfo == null || !ArrayUtils.contains(tradeStatusEnums, tradeInfo.getOrderStatus())) {
            throw new ApplicationException(OrderRestErrorEnum.NOT_TRANSFERED_ORDER);
        }
        //检查支付结果，是否未完成
        if (redisClient.get("cashloan_lianlian_pay_suc_{tradeNo}", tradeInfo.getTradeNo()) != null) {
            throw new ApplicationException(OrderRestErrorEnum.PAY_NOT_FINISHED);
        }
        //验证交易单用户信息与当前用户信息是否一致
        if (!tradeInfo.getUserCode().equals(userCode)) {
            throw new ApplicationException(OrderRestErrorEnum.ORDER_USER_INFO_ERROR);
        }
        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if (!userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getMsg());
        }
        if (userResponse.getData() == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_NO_EXIST);
        }

        User user = userResponse.getData();
        //获取绑定的银行卡信息
        Response<UserBankInfo> userBankInfoResponse = userBankService.getByUserCode(userCode);
        if (!userBankInfoResponse.isSuccess()) {
            throw new ApplicationException(userBankInfoResponse.getMsg());
        }
        if (userBankInfoResponse.getData() == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_BANK_NOT_EXIST);
        }

        UserBankInfo userBankInfo = userBankInfoResponse.getData();
        String cardNum = userBankInfo.getCardNo();
        String bankName = userBankInfo.getName();
        // A card number from the client overrides the bound card, and the bank name is cleared
        // because it belongs to the bound card. The mobile sent to the channels still comes from
        // the bound card.
        if (StringUtils.isNotBlank(repayParamVO.getCardNum())) {
            bankName = "";
            cardNum = repayParamVO.getCardNum();
        }
        //查出可还账单列表,并检查是否客户端传来的账单号有效
        List<String> billNos = checkAmount(repayParamVO.getPayAmount(), tradeInfo, repayParamVO.getBillNos(), tradeInfo.getProductCategory());
        PayInfoResponseVO payInfoResponseVO = new PayInfoResponseVO();
        // LianLian and withhold results both come back to the same notify endpoint.
        String notifyUrl = apolloConfigUtil.getApiWebPath() + "/order/notify/lianlian";

        if (repayParamVO.getPayChannel() != null && repayParamVO.getPayChannel() == PaymentChannelEnum.ZJ_QUICKPAY.getCode()) {
            // The quick-pay confirmation needs the acceptNo from the earlier request step; without
            // it the call fails with ORDER_ACCEPTNO_NOT_EXIST.
            if (StringUtils.isNotBlank(repayParamVO.getAcceptNo())) {
                QuickPayRequest quickPayRequest = new QuickPayRequest();
                quickPayRequest.setUserCode(userCode);
                quickPayRequest.setAcceptNo(repayParamVO.getAcceptNo());
                quickPayRequest.setPaymentSysEnum(PaymentSysEnum.JYD);
                quickPayRequest.setBusinessTypeENUM(BusinessTypeENUM.XJD);
                quickPayRequest.setPartnerTypeEnum(PartnerTypeEnum.PARTNER_QSYQ);
                quickPayRequest.setPaymentChannelEnum(PaymentChannelEnum.getEnumByCode(repayParamVO.getPayChannel()));
                quickPayRequest.setAmount(repayParamVO.getPayAmount() + "");
                quickPayRequest.setBankName(bankName);
                quickPayRequest.setCardNo(cardNum);
                quickPayRequest.setIdNo(user.getIdentityNo());
                quickPayRequest.setMobile(userBankInfo.getMobile());
                quickPayRequest.setAcctName(user.getName());
                quickPayRequest.setMesValidationCode(repayParamVO.getVerifyCode());
                quickPayRequest.setMoneyTypeEnum(MoneyTypeEnum.COMMON_REPAYMENT_FEE);
                Response<QuickPayResponse> quickPayResponse = payService.quickPay(quickPayRequest);
                // The ZJ key for this user is deleted right after the call and before its result
                // is checked, so it is removed whether the payment succeeded or failed.
                redisClient.del("ZJ_PAY_KEY_{USERCODE}", userCode);
                if (!quickPayResponse.isSuccess()) {
                    throw new ApplicationException(quickPayResponse.getMsg());
                }
                if (quickPayResponse.getData().getCode() != CodeResponse.SUCCESS.getCode().intValue()) {
                    throw new ApplicationException(quickPayResponse.getData().getMessage());
                }
            } else {
                throw new ApplicationException(OrderRestErrorEnum.ORDER_ACCEPTNO_NOT_EXIST);
            }
        } else if (repayParamVO.getPayChannel() != null && repayParamVO.getPayChannel().equals(PaymentChannelEnum.HELIBAO_PAY.getCode())) {
            // The SMS code must already be cached for the user's mobile and is compared without
            // regard to case. A missing code and a wrong code give different messages.
            String verifyCodeCache = (String) redisClient.get("PAY_ROUTE_SMS_CODE_{MOBILE}", mobile);
            if (StringUtils.isBlank(verifyCodeCache))
                throw new ApplicationException("验证码不能为空");
            if (!verifyCodeCache.equalsIgnoreCase(repayParamVO.getVerifyCode())) {
                throw new ApplicationException("验证码不正确");
            }

            //防止客户端上来的时候一直在请求
            boolean setnx = redisUtils.setnxAndExpire("PAY_ROUTE_NX_SMS_CODE_" + mobile, mobile, 3);
            if (!setnx) {
                throw new ApplicationException("操作过于频繁，请刷新后再支付~");
            }

            WithHoldRequest withHoldRequest = new WithHoldRequest();
            withHoldRequest.setBusinessTypeENUM(BusinessTypeENUM.XJD);
            withHoldRequest.setPaymentSysEnum(PaymentSysEnum.JYD);
            withHoldRequest.setPartnerTypeEnum(PartnerTypeEnum.PARTNER_QSYQ);
            withHoldRequest.setPaymentChannelEnum(PaymentChannelEnum.getEnumByCode(repayParamVO.getPayChannel()));
            withHoldRequest.setRepaymentTypeEnum(RepaymentTypeEnum.COMMON);
            withHoldRequest.setMoneyTypeEnum(MoneyTypeEnum.COMMON_REPAYMENT_FEE);
            withHoldRequest.setUserCode(userCode);
            withHoldRequest.setBankName(bankName);
            withHoldRequest.setCardNo(cardNum);
            withHoldRequest.setIdNo(user.getIdentityNo());
            withHoldRequest.setUserInfoBindPhone(userBankInfo.getMobile());
            withHoldRequest.setAcctName(user.getName());
            withHoldRequest.setNotifyUrl(notifyUrl);
            withHoldRequest.setMoneyOrder(repayParamVO.getPayAmount() + "");
            withHoldRequest.setNoOrder(tradeInfo.getTradeNo());
            // The infoOrder built from the trade, validated bills and amount is what lets the
            // later notification settle the right bills.
            withHoldRequest.setInfoOrder(orderApplication.packageInfoOrder(tradeInfo, billNos, repayParamVO.getPayAmount(), user, cardNum, PayTypeEnum.PAYFEE.getCode()));
            LOGGER.info("====代扣参数withHoldRequest：{}===", JSONObject.toJSONString(withHoldRequest));
            Response<WithHoldResponse> withHoldResponse = withHoldService.withHold(withHoldRequest);
            if (!withHoldResponse.isSuccess()) {
                throw new ApplicationException(withHoldResponse.getMsg());
            }
            if (withHoldResponse.getData().getCode() != CodeResponse.SUCCESS.getCode().intValue()) {
                throw new ApplicationException(withHoldResponse.getData().getMessage());
            }
            //成功之后删除验证码，防止客户端录入一次后反复频繁调用
            redisClient.del("PAY_ROUTE_SMS_CODE_{MOBILE}", mobile);
        } else {
            // 用户选择了连连支付
            payInfo = payOrderBill(categoryCode, repayParamVO.getPayAmount(), billNos, cardNum, repayParamVO.getCardMobile(), userBankInfo, tradeInfo, user);
            payInfoResponseVO.setPayInfo(payInfo);
        }
        return payInfoResponseVO;
    }

    /**
     * 客户端WAP还款
     *
     * @param productCategory
     * @param payAmount
     * @param billNos
     * @param cardNum
     * @param cardMobile
     * @param returnUrl
     * @return
     */
    public String payOrderBillByLianlianWrap(String productCategory, Double payAmount, List<String> billNos,
                                             String cardNum, String cardMobile, String returnUrl) throws Exception {
        //通过用户Code和产品类型查询交易单
        String userCode = RequestLocalInfo.getCurrentUser().getUserCode();

        // The WAP variant of LianLian repayment. It returns a URL the client opens instead of SDK
        // parameters, and caches the notify data in Redis rather than sending it as infoOrder.
        QueryUserLatestTradeRequest queryUserLatestTradeRequest = new QueryUserLatestTradeRequest(userCode, productCategory, false);
        Response<TradeInfoResponse> tradeInfoResponseResponse = tradeQueryService.queryUserLatestTradeByUserCodeAndTradeCategory(queryUserLatestTradeRequest);
        if (!tradeInfoResponseResponse.isSuccess()) {
            throw new ApplicationException(tradeInfoResponseResponse.getMsg());
        }

        TradeInfoResponse tradeInfo = tradeInfoResponseResponse.getData();
        // Here the success-flag check runs before the status check, unlike repay. A null trade
        // skips the flag check and fails on the status check that follows.
        if (tradeInfo != null && redisClient.get("cashloan_lianlian_pay_suc_{tradeNo}", tradeInfo.getTradeNo()) != null) {
            throw new ApplicationException(OrderRestErrorEnum.PAY_NOT_FINISHED);
        }
        TradeStatusEnum[] tradeStatusEnums = {TradeStatusEnum.REPAYMENT_WATTING, TradeStatusEnum.OVERDUE};
        if (tradeInfo == null || !ArrayUtils.contains(tradeStatusEnums, tradeInfo.getOrderStatus())) {
            throw new ApplicationException(OrderRestErrorEnum.NOT_TRANSFERED_ORDER);
        }

        if (!tradeInfoResponseResponse.getData().getUserCode().equals(userCode)) {
            throw new ApplicationException(OrderRestErrorEnum.ORDER_USER_INFO_ERROR);
        }

        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if (!userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getMsg());
        }
        if (userResponse.getData() == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_NO_EXIST);
        }

        User user = userResponse.getData();

        Response<UserBankInfo> userBankInfoResponse = userBankService.getByUserCode(userCode);
        if (!userBankInfoResponse.isSuccess()) {
            throw new ApplicationException(userBankInfoResponse.getMsg());
        }
        if (userBankInfoResponse.getData() == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_BANK_NOT_EXIST);
        }

        // Without a client card, both the card number and its mobile come from the bound card;
        // with a client card, the client's cardMobile is used as given.
        if (StringUtils.isEmpty(cardNum)) {
            cardNum = userBankInfoResponse.getData().getCardNo();
            cardMobile = userBankInfoResponse.getData().getMobile();
        }

        //查出可还账单列表,并检查是否客户端传来的账单号有效
        billNos = checkAmount(payAmount, tradeInfo, billNos, productCategory);
        // A two-digit month plus two-digit day, for example "T1" becomes "T1_" followed by four
        // digits. Each WAP request therefore carries its own business number, and the same suffix
        // keys the cache entry.
        String time = DateUtil.getDate(new Date(), "MMdd");
        //封装异步通知的数据
        PaidNotifyVO paidNotifyVO = new PaidNotifyVO();
        paidNotifyVO.setTradeNo(tradeInfo.getTradeNo() + "_" + time);
        paidNotifyVO.setPaidDate(new Date());
        paidNotifyVO.setBillNos(billNos);
        paidNotifyVO.setRepaymentAmount(payAmount);
        paidNotifyVO.setUserCode(userCode);
        paidNotifyVO.setBankNo(cardNum);
        RepaymentRequest repaymentRequest = new RepaymentRequest();
        repaymentRequest.setAcctName(user.getName());
        repaymentRequest.setBindMobile(cardMobile);
        // The business number sent to LianLian is the suffixed trade number; the callback splits
        // off the suffix with split("_").
        repaymentRequest.setBizNo(paidNotifyVO.getTradeNo());
        repaymentRequest.setCardNo(cardNum);
        repaymentRequest.setIdNo(user.getIdentityNo());
        repaymentRequest.setMobile(cardMobile);
        repaymentRequest.setPaymentChannelEnum(PaymentChannelEnum.LIANLIAN_PAY);
        repaymentRequest.setPaymentSysEnum(PaymentSysEnum.QSYQ);
        repaymentRequest.setRegisterDate(user.getGmtCreate());
        repaymentRequest.setRepayAmount(paidNotifyVO.getRepaymentAmount().toString());
        repaymentRequest.setRepaymentTypeEnum(RepaymentTypeEnum.WAP);
        repaymentRequest.setUserCode(userCode);
        String path = apolloConfigUtil.getApiWebPath();
        repaymentRequest.setNotifyUrl(path + "/order/notify/lianlian");

        // returnUrl is appended to the query string as given, with no encoding.
        repaymentRequest.setUrlReturn(path + "/view/lianlianpay?return_url=" + returnUrl);

        Response<RepaymentResponse> response = payService.repayment(repaymentRequest);
        if (!response.isSuccess()) {
            throw new ApplicationException(response.getMsg());
        }
        RepaymentResponse repaymentResponse = response.getData();
        // For WAP the repayment data is cast to a String URL. The SDK path in lianlianPay casts
        // the same field to a JSONObject.
        String wapURL = (String) repaymentResponse.getRepaymentData();
        // Caches the notify data under the trade number and the same month-day suffix for
        // OrderConsts.CACHE_TWO_DAYS, so the entry can be found again from the two key parts.
        redisClient.set("cashloan_lianlian_pay_info_{tradeNo}_{date}", paidNotifyVO, OrderConsts.CACHE_TWO_DAYS, tradeInfo.getTradeNo(), time);
        return wapURL;
    }

    /**
     * 连连还款支付
     *
     * @param productCategory 产品类型
     * @param payAmount       扣款金额
     * @param billNos         支付的账单号
     * @param cardNum         支付的卡号
     * @param cardMobile
     * @param userBankInfo    支付银行卡对象
     * @param tradeInfo
     * @param user
     * @return
     * @throws Exception
     */
    public String payOrderBill(String productCategory, Double payAmount, List<String> billNos,
                               String cardNum, String cardMobile, UserBankInfo userBankInfo, TradeInfoResponse tradeInfo, User user) throws Exception {
        // The cardMobile argument is always replaced by the bound card's mobile, so whatever the
        // caller passes is ignored.
        cardMobile = userBankInfo.getMobile();
        //封装异步通知的数据
        PaidNotifyVO paidNotifyVO = new PaidNotifyVO();
        paidNotifyVO.setTradeNo(tradeInfo.getTradeNo());
        paidNotifyVO.setPaidDate(new Date());
        paidNotifyVO.setBillNos(billNos);
        paidNotifyVO.setRepaymentAmount(payAmount);
        paidNotifyVO.setUserCode(user.getUserCode());
        paidNotifyVO.setBankNo(cardNum);
        paidNotifyVO.setProductCategory(tradeInfo.getProductCategory());
        //调用连连支付
        return lianlianPay(paidNotifyVO, user, cardMobile, cardNum, TradeTypeEnum.INNER.getType());

    }

    /**
     * 封装微服务的  还款请求数据
     *
     * @param paidNotifyVO
     * @param user
     * @param cardMobile
     * @param cardNum
     * @param type         1表示：服务费单独支付  ，其他表示：还款
     * @return
     */
    public String lianlianPay(PaidNotifyVO paidNotifyVO, User user, String cardMobile, String cardNum, Integer type) {
        //请求客户端类型
        String appClient = RequestLocalInfo.getRequestBasicInfo().getAppClient();
        // Builds and sends a LianLian SDK four-factor repayment request and returns the provider's
        // response data as a JSON string. The type argument decides whether the payment is a
        // repayment or a service fee.
        String tradeNo = paidNotifyVO.getTradeNo();

        // Minute and second of the current time. For example, at minute 42 second 07 the trade
        // "T1" becomes "T1_4207". Two requests at the same minute and second in different hours
        // get the same suffix.
        String time = DateUtil.getDate(new Date(), "mmss");
        //支付类型，（默认正常还款）
        MoneyTypeEnum moneyTypeEnum = MoneyTypeEnum.COMMON_REPAYMENT_FEE;

        // Changes the caller's PaidNotifyVO in place, so after this call its tradeNo carries the
        // suffix.
        paidNotifyVO.setTradeNo(tradeNo + "_" + time);
        //如果是服务费单独支付，单独设置标记
        if (type.intValue() == TradeTypeEnum.PRE_CHARGE_SERVICE_FEE.getType()) {
            paidNotifyVO.setOrderType(TradeTypeEnum.PRE_CHARGE_SERVICE_FEE.getType());
            moneyTypeEnum = MoneyTypeEnum.SERVICE_FEE;
        }

        RepaymentRequest repaymentRequest = new RepaymentRequest();
        repaymentRequest.setAcctName(user.getName());
        repaymentRequest.setBindMobile(cardMobile);
        repaymentRequest.setBizNo(paidNotifyVO.getTradeNo());
        repaymentRequest.setCardNo(cardNum);
        repaymentRequest.setIdNo(user.getIdentityNo());
        repaymentRequest.setMobile(user.getMobile());
        repaymentRequest.setPaymentChannelEnum(PaymentChannelEnum.LIANLIAN_PAY);
        repaymentRequest.setPaymentSysEnum(PaymentSysEnum.QSYQ);
        repaymentRequest.setRegisterDate(user.getGmtCreate());
        repaymentRequest.setRepayAmount(paidNotifyVO.getRepaymentAmount().toString());
        repaymentRequest.setRepaymentTypeEnum(RepaymentTypeEnum.SDK_FOUR_FACTORS);
        repaymentRequest.setUserCode(paidNotifyVO.getUserCode());

        // The channel flag is derived from the client type string of the current request via
        // OsTypeEnum.getByDesc.
        repaymentRequest.setFlagChnl(OsTypeEnum.getByDesc(appClient));
        // The whole VO, including the suffixed trade number, bills and card, is serialized here.
        // handleLianLianPayResult parses it back from the notification's infoOrder field.
        repaymentRequest.setInfoOrder(JSON.toJSONString(paidNotifyVO));
        repaymentRequest.setMoneyTypeEnum(moneyTypeEnum);

        //根据支付类型，判断具体的交易来源
        repaymentRequest.setPartnerTypeEnum(type.intValue() == TradeTypeEnum.PRE_CHARGE_SERVICE_FEE.getType() ? PartnerTypeEnum.PARTNER_XJDR_SERVICE : PartnerTypeEnum.PARTNER_QSYQ);

        String path = apolloConfigUtil.getApiWebPath();
        repaymentRequest.setNotifyUrl(path + "/order/notify/lianlian");
        Response<RepaymentResponse> response = payService.repayment(repaymentRequest);
        if (!response.isSuccess()) {
            throw new ApplicationException(response.getMsg());
        }
        if (response.getData() == null) {
            throw new ApplicationException(OrderRestErrorEnum.PAID_ERROR);
        }
        // The cast assumes the SDK repayment data is a JSONObject; any other type fails here with
        // ClassCastException.
        JSONObject payApplyResponse = (JSONObject) response.getData().getRepaymentData();
        LOGGER.info("\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03userCode:" + paidNotifyVO.getUserCode() + ",repaymentResponse:" + JSON.toJSONString(response.getData()));
        return (JSONObject.toJSONString(payApplyResponse));
    }


    /**
     * 服务费支付
     *
     * @param tradeNo
     * @param serviceFee
     * @param cardNum
     * @return
     */
    public PayInfoResponseVO payServiceFee(String tradeNo, String serviceFee, String cardNum, String cardMobile, Integer payChannel, String verifyCode, String acceptNo, String billNos) {
        //判断是否流水账单号是否为空
        if (StringUtils.isNotBlank(billNos) && StringUtils.isBlank(tradeNo)) {
            tradeNo = billNos;
        }
        if (StringUtils.isBlank(tradeNo) && StringUtils.isBlank(billNos)) {
            throw new ApplicationException("订单号不能为空");
        }

        PayInfoResponseVO payInfoResponseVO = new PayInfoResponseVO();
        String userCode = RequestLocalInfo.getCurrentUser().getUserCode();
        Response<TradeInfoResponse> tradeInfoResponseResponse = tradeQueryService.queryByTradeNo(tradeNo);
        if (!tradeInfoResponseResponse.isSuccess()) {
            throw new ApplicationException(tradeInfoResponseResponse.getMsg());
        }

        TradeInfoResponse tradeInfo = tradeInfoResponseResponse.getData();
        // A service fee is accepted only while the trade waits for the fee or for the loan;
        // otherwise NOT_TRANSFERED_SERVICE_ORDER is thrown.
        TradeStatusEnum[] tradeStatusEnums = {TradeStatusEnum.SERVICEFEE_WATTING, TradeStatusEnum.LOAN_WAITTING};
        if (tradeInfo == null || !ArrayUtils.contains(tradeStatusEnums, tradeInfo.getOrderStatus())) {
            throw new ApplicationException(OrderRestErrorEnum.NOT_TRANSFERED_SERVICE_ORDER);
        }
        //检查支付结果，是否未完成
        if (redisClient.get("lianlian_service_pay_suc_{tradeNo}", tradeInfo.getTradeNo()) != null) {
            throw new ApplicationException(OrderRestErrorEnum.PAY_SERVICE_NOT_FINISHED);
        }
        if (!tradeInfoResponseResponse.getData().getUserCode().equals(userCode)) {
            throw new ApplicationException(OrderRestErrorEnum.ORDER_USER_INFO_ERROR);
        }

        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if (!userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getMsg());
        }
        if (userResponse.getData() == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_NO_EXIST);
        }

        User user = userResponse.getData();

        Response<UserBankInfo> userBankInfoResponse = userBankService.getByUserCode(userCode);
        if (!userBankInfoResponse.isSuccess()) {
            throw new ApplicationException(userBankInfoResponse.getMsg());
        }
        if (userBankInfoResponse.getData() == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_BANK_NOT_EXIST);
        }

        UserBankInfo userBankInfo = userBankInfoResponse.getData();
        // A blank card falls back to the bound card. The mobile is always the bound card's,
        // whatever cardMobile the caller passed.
        if (StringUtils.isBlank(cardNum)) {
            cardNum = userBankInfo.getCardNo();
        }

        cardMobile = userBankInfo.getMobile();

        // BigDecimal.compareTo ignores scale, so "30.0" and "30.00" both match a computed "30.00".
        // A non-numeric serviceFee makes new BigDecimal throw NumberFormatException. A mismatch
        // reports the expected fee through the error message's format string.
        String caculateServiceFee = caculateServiceFee(tradeInfo);
        if (new BigDecimal(caculateServiceFee).compareTo(new BigDecimal(serviceFee)) != 0) {
            String format = String.format(OrderRestErrorEnum.ORDER_SERVICE_FEE_NOT_RIGHT.getMsg(), caculateServiceFee);
            throw new ApplicationException(format);
        }


        String notifyUrl = apolloConfigUtil.getApiWebPath() + "/order/notify/lianlian";
        // The ZJ quick-pay confirmation needs both acceptNo and verifyCode; each missing value has
        // its own error.
        if (payChannel != null && payChannel == PaymentChannelEnum.ZJ_QUICKPAY.getCode()) {
            if (StringUtils.isBlank(acceptNo)) {
                throw new ApplicationException(OrderRestErrorEnum.ORDER_ACCEPTNO_NOT_EXIST);
            }
            if (StringUtils.isBlank(verifyCode)) {
                throw new ApplicationException(OrderRestErrorEnum.ORDER_VERIFY_CODE_NOT_CORRECT);
            }

            // Unlike the HELIBAO branch, this lock is keyed by trade number rather than mobile, so
            // it blocks repeat submissions for the same trade.
            boolean setnx = redisUtils.setnxAndExpire("PAY_ROUTE_SERVICE_NX_SMS_CODE_" + tradeNo, tradeNo, 3);
            if (!setnx) {
                throw new ApplicationException("操作过于频繁，请刷新后再支付~");
            }
            //走中金的api
            QuickPayRequest quickPayRequest = new QuickPayRequest();
            quickPayRequest.setUserCode(userCode);
            quickPayRequest.setAcceptNo(acceptNo);
            quickPayRequest.setPaymentSysEnum(PaymentSysEnum.JYD);
            quickPayRequest.setBusinessTypeENUM(BusinessTypeENUM.XJD);
            quickPayRequest.setPartnerTypeEnum(PartnerTypeEnum.PARTNER_XJDR_SERVICE);
            quickPayRequest.setPaymentChannelEnum(PaymentChannelEnum.getEnumByCode(payChannel));
            quickPayRequest.setAmount(serviceFee);
            quickPayRequest.setBankName(userBankInfo.getName());
            quickPayRequest.setCardNo(cardNum);
            quickPayRequest.setIdNo(user.getIdentityNo());
            quickPayRequest.setMobile(userBankInfo.getMobile());
            quickPayRequest.setAcctName(user.getName());
            quickPayRequest.setMesValidationCode(verifyCode);
            //服务费类型
            quickPayRequest.setMoneyTypeEnum(MoneyTypeEnum.SERVICE_FEE);
            Response<QuickPayResponse> quickPayResponse = payService.quickPay(quickPayRequest);
            // As in repay, the user's ZJ key is deleted before the call's result is checked.
            redisClient.del("ZJ_PAY_SERVICE_KEY_{USERCODE}", userCode);
            if (!quickPayResponse.isSuccess()) {
                throw new ApplicationException(quickPayResponse.getMsg());
            }
            if (quickPayResponse.getData().getCode() != CodeResponse.SUCCESS.getCode().intValue()) {
                throw new ApplicationException(quickPayResponse.getData().getMessage());
            }
        } else if (payChannel != null && payChannel == PaymentChannelEnum.HELIBAO_PAY.getCode()) {
            //通过和利宝去支付
            String mobile = RequestLocalInfo.getCurrentUser().getMobile();
            //取出缓存验证
            String verifyCodeCache = (String) redisClient.get("PAY_SERVICE_ROUTE_SMS_CODE_{MOBILE}", mobile);
            if (StringUtils.isBlank(verifyCodeCache))
                throw new ApplicationException("验证码不能为空");
            if (!verifyCodeCache.equalsIgnoreCase(verifyCode)) {
                throw new ApplicationException("验证码不正确");
            }

            //防止客户端上来的时候一直在请求
            boolean setnx = redisUtils.setnxAndExpire("PAY_ROUTE_SERVICE_NX_SMS_CODE_" + mobile, mobile, 3);
            if (!setnx) {
                throw new ApplicationException("操作过于频繁，请刷新后再支付~");
            }
            WithHoldRequest withHoldRequest = new WithHoldRequest();
            withHoldRequest.setBusinessTypeENUM(BusinessTypeENUM.XJD);
            withHoldRequest.setPaymentSysEnum(PaymentSysEnum.JYD);
            withHoldRequest.setPartnerTypeEnum(PartnerTypeEnum.PARTNER_XJDR_SERVICE);
            withHoldRequest.setPaymentChannelEnum(PaymentChannelEnum.getEnumByCode(payChannel));
            withHoldRequest.setRepaymentTypeEnum(RepaymentTypeEnum.COMMON);
            //服务费类型
            withHoldRequest.setMoneyTypeEnum(MoneyTypeEnum.SERVICE_FEE);
            withHoldRequest.setUserCode(userCode);
            withHoldRequest.setBankName(userBankInfo.getName());
            withHoldRequest.setCardNo(cardNum);
            withHoldRequest.setIdNo(user.getIdentityNo());
            withHoldRequest.setUserInfoBindPhone(userBankInfo.getMobile());
            withHoldRequest.setAcctName(user.getName());

            withHoldRequest.setNotifyUrl(notifyUrl);
            withHoldRequest.setMoneyOrder(serviceFee);
            withHoldRequest.setNoOrder(tradeInfo.getTradeNo());
            // A service-fee withhold covers no bills, so an empty list is passed along with the
            // fee rounded from its string form.
            withHoldRequest.setInfoOrder(orderApplication.packageInfoOrder(tradeInfo, ListUtils.EMPTY_LIST, DecimalUtils.round(new BigDecimal(serviceFee)), user, cardNum, PayTypeEnum.SERVICEFEE.getCode()));
            Response<WithHoldResponse> withHoldResponse = withHoldService.withHold(withHoldRequest);
            if (!withHoldResponse.isSuccess()) {
                throw new ApplicationException(withHoldResponse.getMsg());
            }
            if (withHoldResponse.getData().getCode() != CodeResponse.SUCCESS.getCode().intValue()) {
                throw new ApplicationException(withHoldResponse.getData().getMessage());
            }
            //成功之后删除验证码，防止客户端录入一次后反复频繁调用
            redisClient.del("PAY_SERVICE_ROUTE_SMS_CODE_{MOBILE}", mobile);
        } else {
            //走连连的方式
            //封装异步通知的数据
            PaidNotifyVO paidNotifyVO = new PaidNotifyVO();
            paidNotifyVO.setTradeNo(tradeInfo.getTradeNo());
            paidNotifyVO.setPaidDate(new Date());
            paidNotifyVO.setBillNos(new ArrayList<String>());
            paidNotifyVO.setRepaymentAmount(DecimalUtils.round(new BigDecimal(serviceFee)));
            paidNotifyVO.setUserCode(userCode);
            paidNotifyVO.setBankNo(cardNum);
            paidNotifyVO.setProductCategory(tradeInfo.getProductCategory());
            paidNotifyVO.setOrderType(TradeTypeEnum.PRE_CHARGE_SERVICE_FEE.getType());
            //调用连连支付
            payInfoResponseVO.setPayInfo(lianlianPay(paidNotifyVO, user, cardMobile, cardNum, TradeTypeEnum.PRE_CHARGE_SERVICE_FEE.getType()));
        }
        return payInfoResponseVO;
    }

    /**
     * 计算服务费用
     *
     * @param tradeInfo
     * @return
     */
    public String caculateServiceFee(TradeInfoResponse tradeInfo) {
        // Computes the service fee as borrowed capital times a configured rate. The default rate
        // is used unless the trade is measured in days with a length of 14, which uses the 14-day
        // rate. Other day lengths and non-day durations keep the default. For example, a capital
        // of 1000 at a rate of 0.2 gives 1000 × 0.2 = 200, which roundToString returns as a string
        // for payServiceFee to compare.
        String interestRate = apolloConfigUtil.getXjdrInterestRate();
        if (tradeInfo.getBorrowDurationEnum() == TradeBorrowDurationEnum.DAY) {
            switch (tradeInfo.getPeriodLength()) {
                case 7:
                    interestRate = apolloConfigUtil.getXjdrInterestRate();
                    break;
                case 14:
                    interestRate = apolloConfigUtil.getXjdrInterestRateFor14Days();
                    break;
            }
        }
        // Uses BigDecimal on the string forms of capital and rate, so the multiplication itself
        // adds no binary floating-point error.
        return DecimalUtils.roundToString(new BigDecimal(tradeInfo.getBorrowTotalCapital()).multiply(new BigDecimal(interestRate)));
    }


    /**
     * 服务费支付测试
     *
     * @param tradeNo
     * @param serviceFee
     * @param cardNum
     * @return
     */
    public PayInfoResponseVO payServiceFeeTest(String tradeNo, String serviceFee, String cardNum, String cardMobile) {
        // Sends a LianLian SDK request built almost entirely from constants. Only serviceFee and
        // cardMobile come from the caller; tradeNo and cardNum are not used. The notify VO is
        // marked PRE_CHARGE_SERVICE_FEE, so a callback for it follows the service-fee path.
        PayInfoResponseVO payInfoResponseVO = new PayInfoResponseVO();
        //封装异步通知的数据
        PaidNotifyVO paidNotifyVO = new PaidNotifyVO();
        paidNotifyVO.setTradeNo("180223TT0000002601");
        paidNotifyVO.setPaidDate(new Date());
        paidNotifyVO.setBillNos(new ArrayList<String>());
        paidNotifyVO.setRepaymentAmount(DecimalUtils.round(new BigDecimal(serviceFee)));
        paidNotifyVO.setUserCode("180212990001200601");
        paidNotifyVO.setBankNo("6200000000000000000");
        paidNotifyVO.setProductCategory(ProductCategoryEnum.XJDRALL.getCategoryCode());
        paidNotifyVO.setOrderType(TradeTypeEnum.PRE_CHARGE_SERVICE_FEE.getType());
        paidNotifyVO.setDesc("h5连连打款验证---测试");

        RepaymentRequest repaymentRequest = new RepaymentRequest();
        repaymentRequest.setAcctName("测试用户");
        repaymentRequest.setBindMobile(cardMobile);
        repaymentRequest.setBizNo(paidNotifyVO.getTradeNo());
        repaymentRequest.setCardNo("6200000000000000000");
        repaymentRequest.setIdNo("000000000000000000");
        repaymentRequest.setMobile("13800000000");
        repaymentRequest.setPaymentChannelEnum(PaymentChannelEnum.LIANLIAN_PAY);
        repaymentRequest.setPaymentSysEnum(PaymentSysEnum.QSYQ);
        repaymentRequest.setRegisterDate(new Date());
        repaymentRequest.setRepayAmount(paidNotifyVO.getRepaymentAmount().toString());
        repaymentRequest.setRepaymentTypeEnum(RepaymentTypeEnum.SDK_FOUR_FACTORS);
        repaymentRequest.setUserCode(paidNotifyVO.getUserCode());
        repaymentRequest.setFlagChnl(OsTypeEnum.getByDesc("h5"));
        repaymentRequest.setInfoOrder(JSON.toJSONString(paidNotifyVO));
        repaymentRequest.setPartnerTypeEnum(PartnerTypeEnum.PARTNER_QSYQ);

        String path = apolloConfigUtil.getApiWebPath();
        repaymentRequest.setNotifyUrl(path + "/order/notify/lianlian");
        Response<RepaymentResponse> response = payService.repayment(repaymentRequest);
        if (!response.isSuccess()) {
            throw new ApplicationException(response.getMsg());
        }
        if (response.getData() == null) {
            throw new ApplicationException(OrderRestErrorEnum.PAID_ERROR);
        }
        // Same JSONObject cast and serialization as lianlianPay, with the same ClassCastException
        // on any other data type.
        JSONObject payApplyResponse = (JSONObject) response.getData().getRepaymentData();

        payInfoResponseVO.setPayInfo(JSONObject.toJSONString(payApplyResponse));
        return payInfoResponseVO;
    }


    /**
     * WAP还款支付成功后的返回状态处理
     *
     * @param retCode
     * @param retMsg
     */
    public void paidResult(String retCode, String retMsg, String noOrder) {
        // Turns the return code a client reports after a WAP payment into an outcome: returns only
        // for "0000" and throws for every other code. "2008" gives PAID_PENDING, "1006" gives
        // PAY_CANCLE, and any other code becomes an exception carrying that code and retMsg.
        String userCode = RequestLocalInfo.getCurrentUser().getUserCode();
        LOGGER.info("\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03lianlianPaidResult userCode:{},retCode:{},no_order:{}.", userCode, retCode, noOrder);
        if (StringUtils.isEmpty(retCode)) {
            throw new ApplicationException(OrderRestErrorEnum.PAID_ERROR);
        }
        //转为数字类别
        Integer code = Integer.valueOf(retCode);
        //交易成功支付中
        if ("2008".equals(retCode)) {
            // noOrder is parsed as JSON only to log its no_order value; the pending exception is
            // thrown whether or not it is present.
            if (StringUtils.isNotEmpty(noOrder)) {
                JSONObject jsonObject = JSON.parseObject(noOrder);
                String tradeNo = jsonObject.getString("no_order"); // 流水编号
                LOGGER.info("\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03lianlianPaidResult userCode:{},retCode:{},tradeNo:{} put in cache.", userCode, retCode, tradeNo);
            }
            throw new ApplicationException(OrderRestErrorEnum.PAID_PENDING);
        }
        if ("1006".equals(retCode)) {
            LOGGER.info("##################用户取消支付###################");
            throw new ApplicationException(OrderRestErrorEnum.PAY_CANCLE); // 用户取消支付
        }
        if ("0000".equals(retCode)) {
            return;
        }
        throw new ApplicationException(code, retMsg);
    }


    /**
     * 处理连连返回的结果
     */
    public void handleLianLianPayResult(String reqStr) throws Exception {
        // Applies a LianLian notification. It recovers the trade number and the embedded
        // PaidNotifyVO, ignores non-success codes, and then either records a service-fee payment
        // or pushes a bill repayment to the trade service. Each success path sets the Redis flag
        // that the payment entry points check.
        JSONObject jsonObject = JSONObject.parseObject(reqStr);
        String code = jsonObject.getString("code");
        String bizNo = jsonObject.getString("bizNo"); // 流水编号
        String acceptAmount = jsonObject.getString("acceptAmount"); // 支付的金额
        String acceptNo = jsonObject.getString("acceptNo"); // 连连支付的流水号
        String tripleAcceptDate = jsonObject.getString("tripleAcceptDate"); // 时间
        String paymentChannelCode = jsonObject.getString("paymentChannelCode");  // 支付类型
        String paymentChannelName = jsonObject.getString("paymentChannelName");  // 支付类型的中文
        // Strips the time suffix that lianlianPay or the WAP flow appended. For example, "T1_4207"
        // gives "T1", and a number without "_" is kept whole. A missing bizNo throws
        // NullPointerException.
        String tradeNo = bizNo.split("_")[0]; // 真实的流水
        String infoOrder = jsonObject.getString("infoOrder"); // 基于info_order的方式
        PaidNotifyVO paidNotifyVO = JSONObject.parseObject(infoOrder, PaidNotifyVO.class);

        LOGGER.info("连连还款回调信息，lianlianOrderNo: {}, tradeNo:{}, code:{}, infoOrder: {}.", bizNo, tradeNo, code, infoOrder);

        // A notification without infoOrder cannot be tied to bills, so it is rejected with an
        // exception.
        if (StringUtils.isBlank(infoOrder)) {
            throw new ApplicationException(OrderRestErrorEnum.ORDER_BILL_ID_ERROR);
        }
        // Failed payments are logged and acknowledged without an exception, so no bill or fee
        // state changes.
        if (!code.equals("0000")) {
            LOGGER.error("连连支付失败: tradeNo: {}, lianlianOrderNo: {}, code: {}", tradeNo, acceptNo, code);
            return;
        }
        //如果是服务费支付通知
        if (paidNotifyVO.getOrderType() != null && TradeTypeEnum.PRE_CHARGE_SERVICE_FEE.getType() == paidNotifyVO.getOrderType().intValue()) {
            // saveProtocol catches its own exceptions, so a failure to build or store the
            // agreement never blocks the fee callback below.
            saveProtocol(paidNotifyVO);
            ServiceFeePayResultRequest serviceFeePayResultRequest = new ServiceFeePayResultRequest();
            serviceFeePayResultRequest.setAccessNo(acceptNo);
            serviceFeePayResultRequest.setTradeNo(tradeNo);
            serviceFeePayResultRequest.setBankNo(paidNotifyVO.getBankNo());
            serviceFeePayResultRequest.setPaidChannel(paymentChannelCode);
            serviceFeePayResultRequest.setPaidChannelName(paymentChannelName);
            serviceFeePayResultRequest.setServiceFeePass(true);
            // The fee recorded is the amount LianLian reports as accepted, not the amount in the
            // embedded VO.
            serviceFeePayResultRequest.setServiceFee(new BigDecimal(acceptAmount));
            Response result = tradeApplicationService.serviceFeePayCallBack(serviceFeePayResultRequest);
            if (!result.isSuccess()) {
                throw new ApplicationException(result.getMsg());
            }
            // This flag is what payServiceFee checks to refuse a second fee payment for the same
            // trade.
            redisClient.set("lianlian_service_pay_suc_{tradeNo}", tradeNo, OrderConsts.CACHE_FIFTEEN_MIN, tradeNo);
            LOGGER.info("................................支付服务费成功, 交易号：{}, 交易金额：{}, 用户Code:{}", paidNotifyVO.getTradeNo(), paidNotifyVO.getRepaymentAmount(), paidNotifyVO.getUserCode());
            return;
        }
        // Repayment path: the accepted amount is applied as capital to the bills recorded in
        // infoOrder, with LianLian's own serial number as the payment business number.
        BillPayRequest billPayRequest = new BillPayRequest();
        billPayRequest.setUserCode(paidNotifyVO.getUserCode()); // 用户信息
        billPayRequest.setCapital(acceptAmount);
        billPayRequest.setBillNoList(paidNotifyVO.getBillNos()); // 账单号
        billPayRequest.setPaidChannel(paymentChannelCode); // 连连支付方式
        billPayRequest.setPaidChannelName(paymentChannelName);  // 连连支付方式名称
        // The provider timestamp must match the "yyyy-MM-dd HH:mm:ss" pattern to be parsed into
        // the pay date.
        billPayRequest.setPayDate(TimeUtils.getDateByStr(tripleAcceptDate, "yyyy-MM-dd HH:mm:ss")); //  还款时间
        billPayRequest.setPayBizNo(acceptNo);  // 连连支付流水
        billPayRequest.setMoneyTypesEnum(MoneyTypesEnum.COMMON_REPAYMENT_FEE);
        billPayRequest.setBankNo(paidNotifyVO.getBankNo());
        billPayRequest.setOperator(paidNotifyVO.getCreatedBy());
        // An operate type in the VO is converted to a TradeOrderTypeEnum; without one the field
        // stays null.
        billPayRequest.setTradeOrderType(paidNotifyVO.getOperateType() != null ? TradeOrderTypeEnum.conventByType(paidNotifyVO.getOperateType()) : null);
        billPayRequest.setServiceFee(paidNotifyVO.getServiceFee());

        String userCouponIds = "";
        List<DiscountListVO> list = new ArrayList<>();
        if (StringUtils.isNotBlank(userCouponIds)) {
            list.add(new DiscountListVO(userCouponIds, TradeDiscountTypeEnum.COUPON, null));
        }
        // A reduction amount in the VO is sent as a REDUCTION discount targeted at the first bill,
        // or at an empty target when there are no bills.
        if (StringUtils.isNotBlank(paidNotifyVO.getDiscountCapital())) {
            LOGGER.info("===== userCode:{}, 后台还款：{}，减免还款：{} =====", paidNotifyVO.getUserCode(), acceptAmount, paidNotifyVO.getDiscountCapital());
            DiscountListVO discountListVO = new DiscountListVO("", TradeDiscountTypeEnum.REDUCTION, paidNotifyVO.getDiscountCapital());
            discountListVO.setTarget(CollectionUtils.isNotEmpty(paidNotifyVO.getBillNos()) ? paidNotifyVO.getBillNos().get(0) : "");
            list.add(discountListVO);
        }
        billPayRequest.setDiscountList(list);
        LOGGER.info("== 还款推送到交易 ==,billPayRequest:{}", JSON.toJSONString(billPayRequest));
        Response<BillRepaymentResponse> response = billApplicationService.repaymentCallBackV2(billPayRequest);
        if (!response.isSuccess()) {
            throw new ApplicationException(response.getMsg());
        }
        if (response.isSuccess()) {
            //账单已还,记录标志位
            redisClient.set("cashloan_lianlian_pay_suc_{tradeNo}", tradeNo, OrderConsts.CACHE_FIFTEEN_MIN, tradeNo);
            LOGGER.info("................................账单已还, 交易号：{}, 账单号：{}, 交易金额：{}, 用户Code:{}",tradeNo,paidNotifyVO.getBillNos(),acceptAmount, paidNotifyVO.getUserCode());
        }
    }



    /**
     * Creates and records the member service agreement after a service-fee payment. It loads the
     * user, generates a signed PDF through uploadOssMemberProtocol, then stores the OSS URL
     * through the agreement service. Every failure, including a null user, is logged and swallowed
     * so the caller carries on.
     */
    public void saveProtocol(PaidNotifyVO paidNotifyVO) {
        try {
            LOGGER.info("开始保存会员服务协议==,params:{}", JSON.toJSONString(paidNotifyVO));
            Response<User> userResponse = userService.getUserByUserCode(paidNotifyVO.getUserCode());
            User user = userResponse.getData();
            //第一步：组装协议相关的参数
            UserCashDetails userCashDetails = new UserCashDetails();
            // The request number is the trade number without its "_" suffix. For example,
            // "T1_4207" gives "T1", which matches the key used for the existing-agreement lookup.
            userCashDetails.setRequestNo(paidNotifyVO.getTradeNo().split("_").length > 0 ? paidNotifyVO.getTradeNo().split("_")[0] : paidNotifyVO.getTradeNo());
            userCashDetails.setxRealName(user.getName());

            //第二步：生成签名的pdf文件,上传到oss服务器
            String memberUrl = uploadOssMemberProtocol(userCashDetails);
            // A null URL means an agreement already exists for the trade, so nothing is recorded.
            // This keeps repeated callbacks from storing duplicates.
            if (memberUrl == null) {
                return;
            }
            TradeLoanAgreementVo memberTradeLoanAgreemen = fillMemberTradeLoanAgreemen(paidNotifyVO, memberUrl);
            //第三步：保存协议上传oss的url地址到数据库
            tradeLoanAgreementService.recordTradeLoanAgreemen(memberTradeLoanAgreemen);
        } catch (Exception e) {
            LOGGER.error("保存会员服务协议失败 tradeNo={},e:{}", paidNotifyVO.getTradeNo(), e);
        }
    }

    /**
     * Builds the agreement row with the unsuffixed trade number, today's date in "yyyy-MM-dd"
     * format, type 4, and the OSS page prefix joined to the uploaded path.
     */
    private TradeLoanAgreementVo fillMemberTradeLoanAgreemen(PaidNotifyVO paidNotifyVO, String memberUrl) {
        TradeLoanAgreementVo memberTradeLoanAgreemen = new TradeLoanAgreementVo();
        memberTradeLoanAgreemen.setTradeNo(paidNotifyVO.getTradeNo().split("_").length > 0 ? paidNotifyVO.getTradeNo().split("_")[0] : paidNotifyVO.getTradeNo());
        memberTradeLoanAgreemen.setUserCode(paidNotifyVO.getUserCode());
        memberTradeLoanAgreemen.setCreatedDt(DateUtil.getPatternDate(new Date(), "yyyy-MM-dd"));
        memberTradeLoanAgreemen.setType(4);
        memberTradeLoanAgreemen.setLoanAgreement(apolloConfigUtil.getOssPageUrl() + memberUrl);
        return memberTradeLoanAgreemen;
    }

    /**
     * Returns null without generating anything when the trade already has an agreement. Otherwise
     * it returns the path from PDFUtil.getContract, which builds the PDF from userCashDetails and
     * uploads it through ossService.
     */
    private String uploadOssMemberProtocol(UserCashDetails userCashDetails) {
        //第一步：查询该交易单有没有会员服务协议
        TradeLoanAgreementVo tradeLoanAgreementVo = tradeLoanAgreementService.selectByTradeNo(userCashDetails.getRequestNo());
        if (tradeLoanAgreementVo != null) {
            LOGGER.info("会员服务协议已经上传，无需在上传，tradeNO:{}", userCashDetails.getRequestNo());
            return null;
        }
        //第二步：生成签名的pdf文件,并上传到oss服务器
        return PDFUtil.getContract(ossService, userCashDetails, 3);
    }
}
