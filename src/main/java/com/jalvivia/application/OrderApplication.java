/*
 * Serves the loan order flows of the app. It validates a borrower and creates a trade, and builds
 * the progress steps shown for a trade. It also assembles contract term data, lists repayment
 * history and bills, and prepares repayment and service-fee payments. Each public method takes the
 * caller from its arguments or from the static RequestLocalInfo accessors, calls the remote trade,
 * bill, user, quota, product, pay and SMS services, and turns a failed Response into an
 * ApplicationException carrying the service message. createOrderInfo repeats none of the checks in
 * validTradeParam and validUserInfo; it only rejects a user who still has an unclosed trade. State
 * shared between calls lives outside the class: Redis holds the pending quick-pay acceptance
 * number and the SMS verification code that getPayRoute writes, and switches, rates and fees come
 * from apolloConfigUtil.
 */
package com.jalvivia.application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayRouterResponse;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.enums.MoneyTypeEnum;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;
import com.zenvilix.pay.client.service.PayService;
import com.jalvivia.application.consts.UserProfileConsts;
import com.jalvivia.application.enums.AppRequestTypeEnum;
import com.jalvivia.application.enums.BillTypeEnum;
import com.jalvivia.application.enums.FundCodeEnum;
import com.jalvivia.application.enums.OsTypeEnum;
import com.jalvivia.application.enums.PayChannelEnum;
import com.jalvivia.application.enums.ProductCategoryEnum;
import com.jalvivia.application.enums.UnionBankCodeEnum;
import com.jalvivia.application.enums.UserProfileActionEnum;
import com.jalvivia.application.enums.error.OrderRestErrorEnum;
import com.jalvivia.application.enums.error.ProductErrorCodeEnum;
import com.jalvivia.application.enums.error.RestCodeEnum;
import com.jalvivia.application.enums.error.UserProfileErrorCodeEnum;
import com.jalvivia.application.enums.order.IconTypeEnum;
import com.jalvivia.application.enums.order.PayTypeEnum;
import com.jalvivia.application.utils.OpenApiTokenUtils;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.order.BankVO;
import com.jalvivia.application.vo.order.DetailOrderVO;
import com.jalvivia.application.vo.order.OrderBillApplicationVO;
import com.jalvivia.application.vo.order.OrderVerifyVO;
import com.jalvivia.application.vo.order.PaidNotifyVO;
import com.jalvivia.application.vo.order.PayChannelVO;
import com.jalvivia.application.vo.order.PayRouteVO;
import com.jalvivia.application.vo.order.PayServiceFeeResponseVO;
import com.jalvivia.application.vo.order.RepayApplicationVO;
import com.jalvivia.application.vo.order.RepaymentDetailVO;
import com.jalvivia.application.vo.order.RepaymentRecordVO;
import com.jalvivia.application.vo.order.RepaymentRecordsVO;
import com.jalvivia.application.vo.order.SubPayChannelVO;
import com.jalvivia.application.vo.order.TermInfoVO;
import com.jalvivia.application.vo.order.TradeParamVO;
import com.jalvivia.application.vo.order.VerifyInfoVO;
import com.jalvivia.base.services.redis.RedisClient;
import com.jalvivia.common.api.Page;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.common.constant.OrderConsts;
import com.jalvivia.common.enums.Bank51CodeEnum;
import com.jalvivia.common.enums.BankLLCodeEnum;
import com.jalvivia.common.utils.CalculateInterestUtil;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.common.utils.DecimalUtils;
import com.jalvivia.common.utils.RandomUtil;
import com.jalvivia.common.utils.SensitiveInfoUtils;
import com.jalvivia.common.utils.StrUtils;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.ro.SingleSmsSendRequestRO;
import com.jalvivia.msg.sms.SmsMsgService;
import com.jalvivia.msg.utils.Result;
import com.jalvivia.service.product.ProductService;
import com.jalvivia.xjd.product.facade.ProductFacade;
import com.jalvivia.xjd.product.facade.result.Product;
import com.jalvivia.xjd.trade.client.bill.BillQueryService;
import com.jalvivia.xjd.trade.client.bill.request.BillListRequest;
import com.jalvivia.xjd.trade.client.bill.response.BillListResponse;
import com.jalvivia.xjd.trade.client.offer.QuoteQueryService;
import com.jalvivia.xjd.trade.client.offer.response.OfferResponse;
import com.jalvivia.xjd.trade.client.trade.TradeApplicationService;
import com.jalvivia.xjd.trade.client.trade.TradeQueryService;
import com.jalvivia.xjd.trade.client.trade.request.CreateTradeRequest;
import com.jalvivia.xjd.trade.client.trade.request.QueryUserLatestTradeRequest;
import com.jalvivia.xjd.trade.client.trade.request.QueryUserTradeRequest;
import com.jalvivia.xjd.trade.client.trade.response.CreateTradeResponse;
import com.jalvivia.xjd.trade.client.trade.response.TradeInfoResponse;
import com.jalvivia.xjd.trade.client.trade.response.UserTradeListResponse;
import com.jalvivia.xjd.trade.client.vo.BillVO;
import com.jalvivia.xjd.trade.client.vo.DiscountListVO;
import com.jalvivia.xjd.trade.client.vo.TradeStatusHistoryVO;
import com.jalvivia.xjd.trade.client.vo.TradeVO;
import com.jalvivia.xjd.trade.common.enums.BillPaidStatusEnum;
import com.jalvivia.xjd.trade.common.enums.TradeBorrowDurationEnum;
import com.jalvivia.xjd.trade.common.enums.TradeClientTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeCloseTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeDiscountTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeStatusEnum;
import com.jalvivia.xjd.trade.common.enums.TradeTypeEnum;
import com.jalvivia.xjd.trade.common.enums.UsageOfLoanEnum;
import com.jalvivia.xjd.user.client.UserBankService;
import com.jalvivia.xjd.user.client.UserInfoService;
import com.jalvivia.xjd.user.client.UserQuotaService;
import com.jalvivia.xjd.user.client.UserService;
import com.jalvivia.xjd.user.client.enums.FrozenCodeEnum;
import com.jalvivia.xjd.user.client.enums.UserQuotaEnum;
import com.jalvivia.xjd.user.client.request.UserQuotaRequest;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserBankInfo;
import com.jalvivia.xjd.user.client.response.UserFrozen;
import com.jalvivia.xjd.user.client.response.UserInfo;
import com.jalvivia.xjd.user.client.response.UserLoginInfo;
import com.jalvivia.xjd.user.client.response.UserQuotaResponse;
import com.google.common.collect.Maps;
import com.jalnoza.logincenter.client.common.TokenInfo;
import com.jalnoza.logincenter.client.util.TokenHandler;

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

/**
 * Has no mutable fields of its own; every field is an injected collaborator, and per-request data
 * such as the current user, category and client comes from the static RequestLocalInfo accessors.
 */
@Component
public class OrderApplication {

    private final static Log LOGGER = LogFactory.getLog(OrderApplication.class);

    @Autowired
    private QuoteQueryService quoteQueryService;

    @Autowired
    private UserProfileApplication userProfileApplication;

    @Autowired
    private TradeApplicationService tradeApplicationService;

    @Autowired
    private TradeQueryService tradeQueryService;

    @Autowired
    private BillQueryService billQueryService;

    @Autowired
    private UserQuotaService userQuotaService;

    @Autowired
    private UserService userService;

    @Autowired
    private UserInfoService userInfoService;

    @Autowired
    private ProductFacade productFacade;

    @Autowired
    private ProductService productService;

    @Autowired
    private ApolloConfigUtil apolloConfigUtil;


    @Autowired
    private UserBankService userBankService;

    /**
     * Supplies the repayment amount for a list of bill numbers and the service fee of a trade;
     * paychannel and getPayRoute take their amounts from it rather than computing them here.
     */
    @Autowired
    private TradeApplication tradeApplication;

    /**
     * Parses long-form access tokens: the term methods send any token longer than 100 characters
     * here and shorter ones to userService.getUserLoginInfoByToken.
     */
    @Autowired
    private TokenHandler tokenHandler;

    @Autowired
    private PayService payService;

    @Autowired
    private SmsMsgService smsMsgService;

    /**
     * Holds payment state between requests, both written in getPayRoute: the quick-pay acceptance
     * number stored with the user code, and the SMS verification code stored with the mobile.
     */
    @Autowired
    private RedisClient redisClient;

    /**
     * Creates a trade unless the trade service reports any unclosed trade for the user.
     * usageOfLoan and tradeType must be numeric text when present, because Integer.valueOf throws
     * NumberFormatException on other text; blank values fall back to PERSONAL_DAILY_CONSUMPTION
     * and INNER. A failed lookup or creation is rethrown with the service message, and a
     * successful creation response is returned as received.
     */
    public Response<CreateTradeResponse> createOrderInfo(TradeParamVO tradeParamVO) {
        QueryUserTradeRequest queryUserTradeRequest = new QueryUserTradeRequest();
        queryUserTradeRequest.setUserCode(tradeParamVO.getUserCode());
        queryUserTradeRequest.setClosed(Boolean.FALSE);
        Response<UserTradeListResponse> userTradeListResponseResponse = tradeQueryService.queryUserTradeList(queryUserTradeRequest);
        if(! userTradeListResponseResponse.isSuccess()) {
            throw new ApplicationException(userTradeListResponseResponse.getMsg());
        }
        //判断用户是否有未关闭订单
        if(userTradeListResponseResponse.getData() != null
                && CollectionUtils.isNotEmpty(userTradeListResponseResponse.getData().getTradeList())) {
            // The query sets only the user code and closed=false, so an unclosed trade in any
            // product category blocks a new one.
            throw new ApplicationException(OrderRestErrorEnum.HAS_NOT_FINISHED_ORDER);
        }
        // The trade client type is derived from the app client string through AppRequestTypeEnum's
        // integer code, so both enums must agree on that code for the mapping to hold.
        Integer clientType = AppRequestTypeEnum.getCode(tradeParamVO.getAppClient());
        TradeClientTypeEnum tradeClientTypeEnum = TradeClientTypeEnum.getByType(clientType);
        CreateTradeRequest tradeRequest = new CreateTradeRequest();
        tradeRequest.setUserCode(tradeParamVO.getUserCode());
        tradeRequest.setProductCode(tradeParamVO.getProductCode());
        tradeRequest.setChannelCode(tradeParamVO.getChannelCode());
        tradeRequest.setClientType(tradeClientTypeEnum);
        tradeRequest.setProductCategory(tradeParamVO.getCategoryCode());
        String usageOfLoan = tradeParamVO.getUsageOfLoan();
        tradeRequest.setUsageOfLoan(StringUtils.isBlank(usageOfLoan) ? UsageOfLoanEnum.PERSONAL_DAILY_CONSUMPTION :
                UsageOfLoanEnum.getByCode(Integer.valueOf(tradeParamVO.getUsageOfLoan())));
        tradeRequest.setTradeType(StringUtils.isBlank(tradeParamVO.getTradeType()) ?
                TradeTypeEnum.INNER : TradeTypeEnum.conventByType(Integer.valueOf(tradeParamVO.getTradeType())));
        List<DiscountListVO> discountList = new ArrayList<>();
        // The whole coupon-id string becomes one COUPON discount entry and is not split here.
        // Without coupons the request carries an empty list rather than null.
        if(StringUtils.isNotBlank(tradeParamVO.getUserCouponIds())) {
            DiscountListVO discountListVO = new DiscountListVO(tradeParamVO.getUserCouponIds(), TradeDiscountTypeEnum.COUPON, null);
            discountList.add(discountListVO);
        }

        tradeRequest.setDiscountList(discountList);
        Response<CreateTradeResponse> tradeResponse = tradeApplicationService.createTrade(tradeRequest);
        if(! tradeResponse.isSuccess()) {
            throw new ApplicationException(tradeResponse.getMsg());
        }
        LOGGER.info("=======创建交易成功，userCode:{},tradeNo:{}=======", tradeParamVO.getUserCode(), tradeResponse.getData().getTradeNo());
        return tradeResponse;
    }

    /**
     * Checks the raw request fields in a fixed order and throws on the first problem: channel,
     * category, client type, usage of loan, trade type, and then whether the two numeric codes
     * name known enum values. For example usageOfLoan "-1" fails with ORDER_USAGE_TYPE_EMPTY
     * before any enum lookup. "99" passes the sign check and fails with ORDER_USAGE_TYPE_ERROR if
     * UsageOfLoanEnum has no such code. Non-numeric text makes Integer.valueOf throw
     * NumberFormatException rather than an ApplicationException.
     */
    public void validTradeParam(Integer clientType, String channelCode, String categoryCode, String usageOfLoan, String tradeType) {
        if(StringUtils.isBlank(channelCode)) {
            throw new ApplicationException(RestCodeEnum.CHANNEL_EMPTY);
        }
        if(StringUtils.isBlank(categoryCode)) {
            throw new ApplicationException(ProductErrorCodeEnum.CATEGORY_EMPTY);
        }
        if(clientType == null) {
            throw new ApplicationException(RestCodeEnum.APPCLIENT_EMPTY);
        }
        if(StringUtils.isBlank(usageOfLoan) ||
                (StringUtils.isNotBlank(usageOfLoan) && Integer.valueOf(usageOfLoan) < 0)) {
            throw new ApplicationException(OrderRestErrorEnum.ORDER_USAGE_TYPE_EMPTY);
        }
        if(StringUtils.isBlank(tradeType)) {
            throw new ApplicationException(OrderRestErrorEnum.ORDER_TYPE_EMPRY);
        }
        // Both fields are known to be non-blank by this point, so these Integer.valueOf calls
        // never see empty text.
        if(UsageOfLoanEnum.getByCode(Integer.valueOf(usageOfLoan)) == null) {
            throw new ApplicationException(OrderRestErrorEnum.ORDER_USAGE_TYPE_ERROR);
        }
        if(TradeTypeEnum.conventByType(Integer.valueOf(tradeType)) == null) {
            throw new ApplicationException(OrderRestErrorEnum.ORDER_TYPE_ERROR);
        }
    }


    /**
     * 检验用户信息
     * @param userCode
     * @param productCategory
     */
    public void validUserInfo(String userCode, String productCode, String productCategory) {
        //判断用户信息是否完善
        Response<User> userResponse = this.userService.getUserByUserCode(userCode);
        // Checks run one after another and stop at the first ApplicationException: user lookup
        // failure, missing user, bound card, quota, profile completeness, freeze, real name, then
        // product availability. Each later check calls another remote service, so reordering them
        // changes both the error the user sees and how many calls are made.
        if (!userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getMsg());
        }
        if (userResponse.getData() == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_NO_EXIST);
        }
        User user = userResponse.getData();
        //校验银行卡
        checkBankValid(userCode, productCategory);

        //校验用户额度
        checkQuatoValidate(userCode, productCategory, productCode);
        //校验用户个人信息是否完善
        checkProfileStatus(userCode, productCategory);
        //校验用户冻结状态
        checkFreeze(user, productCategory);
        //判断实名认证
        checkZhiMa(user);
        //判断对应产品状态是否可用
        checkProductValid(productCode, userCode);
    }

    /**
     * Rejects the product codes xjdrall2 and xjdrall4, compared ignoring case, whenever the 14-day
     * switch from apolloConfigUtil is off. With the switch on, or for any other code, it returns
     * without a lookup. The request channel and the user code are read only for the log line.
     */
    private void checkProductValid(String productCode, String userCode) {
        String channel = RequestLocalInfo.getRequestBasicInfo().getChannel();
        if(! apolloConfigUtil.get14DaysProductOpen() &&
                (productCode.equalsIgnoreCase("xjdrall2") || productCode.equalsIgnoreCase("xjdrall4"))) {
            LOGGER.info("====用户进入不支持14天产品，userCode:{},productCode:{},channel:{}====", userCode, productCode, channel);
                throw new ApplicationException("暂不支持14天产品，请选择7天产品进行借款~");
        }
    }

    /**
     * Blocks one combination only: a QSYQALL category request from a user whose bound card code
     * equals the CMB code of either Bank51CodeEnum or BankLLCodeEnum. A failed bank lookup or a
     * user without a bound card passes this check; paychannel, payServiceFee and getPayRoute throw
     * USER_BANK_NOT_EXIST themselves.
     */
    private void checkBankValid(String userCode, String productCategory) {
        Response<UserBankInfo> userBankInfoResponse = this.userBankService.getByUserCode(userCode);
        LOGGER.info("userCode:" + userCode + ",productCategory" + productCategory + ",currentBindType:" + apolloConfigUtil.getBankServiceType()+ ",userBankInfoResponse:" + userBankInfoResponse + " valid bankcard");
        if(userBankInfoResponse.isSuccess()
                && userBankInfoResponse.getData() != null
                && ProductCategoryEnum.QSYQALL.getCategoryCode().equals(productCategory)
                && (Bank51CodeEnum.CMB.getCode().equals(userBankInfoResponse.getData().getCode()) || BankLLCodeEnum.CMB.getCode().equals(userBankInfoResponse.getData().getCode()))
                ){

            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_BIND_CARD_NOTADPTE);
        }

    }

    /**
     * 检验用户额度
     * @param userCode
     * @param productCategory
     */
    private void checkQuatoValidate(String userCode, String productCategory, String productCode) {
        // Compares the user's quota for the category with the product principal, which arrives as
        // text and is parsed with Double.valueOf. For example a quota of 500 against principal
        // "1000" fails with QUOTA_NOT_AVALIABLE, whose description is formatted with 500. A quota
        // equal to the principal passes. A missing quota and a missing product each raise their
        // own error first.
        Response<UserQuotaResponse> userQuotaResponse = userQuotaService.getQuota(userCode, productCategory);
        if(userQuotaResponse.getData() == null || userQuotaResponse.getData().getQuota() == null) {
            throw new ApplicationException(OrderRestErrorEnum.NOT_QUOTA);
        }
        Response<Product> productResponse = this.productFacade.getProductDetail(productCode, false);
        if(productResponse.getData() == null) {
            throw new ApplicationException(ProductErrorCodeEnum.PRODUCT_NOT_EXIST);
        }
        if(userQuotaResponse.getData().getQuota() < Double.valueOf(productResponse.getData().getPrincipalMoney())) {
            LOGGER.info("借款金额超出额度【QUOTA_NOT_AVALIABLE】，userCode:{},quota:{},amount:{}",
                    userCode, userQuotaResponse.getData().getQuota(), productResponse.getData().getPrincipalMoney());
            String msg = String.format(OrderRestErrorEnum.QUOTA_NOT_AVALIABLE.getDesc(), userQuotaResponse.getData().getQuota());
            throw new ApplicationException(OrderRestErrorEnum.QUOTA_NOT_AVALIABLE, msg);
        }
    }

    /**
     * 校验用户信息
     * @param userCode
     * @param productCategory
     */
    private void checkProfileStatus(String userCode, String productCategory) {
        // Completeness is delegated to userProfileApplication.basicAllComplete for the given
        // category; a false result maps to PROFILE_NOT_FINISHED, the same error checkZhiMa raises.
        boolean profileFinished = this.userProfileApplication.basicAllComplete(userCode, productCategory);
        if(! profileFinished) {
            throw new ApplicationException(OrderRestErrorEnum.PROFILE_NOT_FINISHED);
        }
    }

    /**
     * 检验用户是否被冻结
     * @param user
     */
    private void checkFreeze(User user, String productCategory) {
        // Only entries for which DateUtil.diffDateToSecond(end date, now) is positive are
        // considered. Among them, FROZEN blocks every category, while EVALUATE_REJECT,
        // FACE_RECONGNITION and BORROW_REJECT block only the category stored on the entry. The
        // first matching entry throws with the DateUtil.diffDate day count in its message:
        // BORROW_REJECT uses the FREEZE_ORDER text and the others use USER_FROZEN.
        List<UserFrozen> frozenList = user.getFrozenList();
        if(CollectionUtils.isEmpty(frozenList)) {
            return ;
        }
        for(UserFrozen userFrozen : frozenList) {

            // The seconds value alone decides whether an entry applies; the day count is used only
            // for the message text.
            int second = DateUtil.diffDateToSecond(userFrozen.getFrozenEndDate(), new Date());
            int days = DateUtil.diffDate(userFrozen.getFrozenEndDate(), new Date());
            if( second > 0) {
                if(FrozenCodeEnum.FROZEN.getCode().equals(userFrozen.getCode())) {
                    throw new ApplicationException(String.format(UserProfileErrorCodeEnum.USER_FROZEN.getDesc(),
                            days));
                }
                // productCategory is dereferenced for the category-scoped codes, so these branches
                // need a non-null category argument.
                if(FrozenCodeEnum.EVALUATE_REJECT.getCode().equals(userFrozen.getCode()) &&
                        productCategory.equals(userFrozen.getCategoryCode())) {
                    throw new ApplicationException(String.format(UserProfileErrorCodeEnum.USER_FROZEN.getDesc(),
                            days));
                }
                if(FrozenCodeEnum.FACE_RECONGNITION.getCode().equals(userFrozen.getCode()) &&
                        productCategory.equals(userFrozen.getCategoryCode())) {
                    throw new ApplicationException(String.format(UserProfileErrorCodeEnum.USER_FROZEN.getDesc(),
                            days));
                }
                if(FrozenCodeEnum.BORROW_REJECT.getCode().equals(userFrozen.getCode()) &&
                        productCategory.equals(userFrozen.getCategoryCode())) {
                    throw new ApplicationException(String.format(OrderRestErrorEnum.FREEZE_ORDER.getDesc(),
                            days));
                }
            }
        }
    }

    /**
     * Reports whether any frozen entry of the user carries the given code, regardless of its end
     * date. A null frozenCodeEnum yields false, but only after the user lookup, which throws on a
     * failed response or a missing user.
     */
    public Boolean creditFreezed(String userCode, FrozenCodeEnum frozenCodeEnum) {
        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if(! userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getMsg());
        }
        if(userResponse.getData() == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_NO_EXIST);
        }
        List<UserFrozen> frozenList = userResponse.getData().getFrozenList();
        if(CollectionUtils.isEmpty(frozenList)) {
            return Boolean.FALSE;
        }
        for(UserFrozen userFrozen : frozenList) {
            if(frozenCodeEnum != null && frozenCodeEnum.getCode().equals(userFrozen.getCode())) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * 校验实名信息
     * @param user
     */
    private void checkZhiMa(User user) {
        // Requires both an identity number and a name on the user record; if either is blank the
        // error is PROFILE_NOT_FINISHED.
        String identityNo = user.getIdentityNo();
        String realName = user.getName();
        if (StringUtils.isBlank(identityNo) || StringUtils.isBlank(realName)) {
            throw new ApplicationException(OrderRestErrorEnum.PROFILE_NOT_FINISHED);
        }
    }

    /**
     * 获取审核过程
     * @param tradeNo
     * @return
     */
    public List<VerifyInfoVO> getVerifyInfo(String tradeNo) {
        // Builds the text steps of a trade's progress from its status history. The history is
        // indexed by status in a HashMap, so when a status appears twice the later entry in the
        // list replaces the earlier one and supplies the shown time. A missing trade yields
        // ListUtils.EMPTY_LIST, which is shared and unmodifiable.
        Response<TradeInfoResponse> tradeInfoResponseResponse = tradeQueryService.queryByTradeNo(tradeNo);
        if(!tradeInfoResponseResponse.isSuccess()) {
            throw new ApplicationException(tradeInfoResponseResponse.getMsg());
        }
        if(tradeInfoResponseResponse.getData() == null) {
            return ListUtils.EMPTY_LIST;
        }
        TradeInfoResponse tradeInfo = tradeInfoResponseResponse.getData();
        List<TradeStatusHistoryVO> histories = tradeInfoResponseResponse.getData().getStatusHistoryList();
        TradeCloseTypeEnum tradeCloseTypeEnum = tradeInfoResponseResponse.getData().getTradeCloseTypeEnum();
        Map<TradeStatusEnum, TradeStatusHistoryVO> historyMap = new HashMap<>();
        for(TradeStatusHistoryVO history : histories) {
            historyMap.put(history.getStatus(), history);
        }
        List<VerifyInfoVO> verifyInfoVOs= new ArrayList<>();
        //获取第一步
        verifyInfoVOs.add(getInitVerifyInfo(historyMap));
        //获取第二步
        verifyInfoVOs.add(getPendingVerifyInfo(historyMap, tradeCloseTypeEnum, tradeInfo.getProductCategory()));
        //获取第三步
        if(tradeInfo.getProductCategory().equals(ProductCategoryEnum.XJDRALL.getCategoryCode())) {
            // The service-fee step exists only for XJDRALL, and a CLOSED entry drops the final
            // loan step. An open XJDRALL trade therefore shows four steps, a closed one three, and
            // other categories show three or two.
            verifyInfoVOs.add(getServiceFeeInfo(historyMap));
        }
        TradeStatusHistoryVO closed = historyMap.get(TradeStatusEnum.CLOSED);
        if(closed == null) {
            //获取第四步
            verifyInfoVOs.add(getLoaningVerifyInfo(historyMap));
        }
        return verifyInfoVOs;
    }

    /**
     * The step counts as finished once a CREATE_SUCCESS entry exists, and its time is that entry's
     * creation date in the MM月dd日 HH:mm pattern; otherwise the time is empty.
     */
    private VerifyInfoVO getInitVerifyInfo(Map<TradeStatusEnum, TradeStatusHistoryVO> historyMap) {
        //获取第一个节点
        VerifyInfoVO initVerifyInfoVO = new VerifyInfoVO();
        TradeStatusHistoryVO init = historyMap.get(TradeStatusEnum.CREATE_SUCCESS);
        initVerifyInfoVO.setFinished(init != null);
        initVerifyInfoVO.setTime(init != null ? DateUtil.getDate(init.getCreatedDate(), "MM月dd日 HH:mm") : "");
        initVerifyInfoVO.setTitle("订单提交成功");
        initVerifyInfoVO.setTip("您的订单已受理");
        return initVerifyInfoVO;
    }

    /**
     * A CLOSED entry with close type AUDIT_REJECT marks review finished as rejected. Otherwise
     * approval is shown once the category's next status is recorded: SERVICEFEE_WATTING for
     * XJDRALL and LOAN_WAITTING for the rest. A trade closed for any other reason falls into the
     * second branch and shows as still under review unless that next status exists.
     */
    private VerifyInfoVO getPendingVerifyInfo(Map<TradeStatusEnum, TradeStatusHistoryVO> historyMap,
                                              TradeCloseTypeEnum tradeCloseTypeEnum,
                                              String categoryCode) {
        VerifyInfoVO pendingVerifyInfoVO = new VerifyInfoVO();
        String pendingTips = "订单将在2小时完成审核";
        String pendingTitle = "订单审核中";
        String pendingTime = "";
        //判断状态
        TradeStatusHistoryVO pending = historyMap.get(TradeStatusEnum.CLOSED);
        if(pending != null && TradeCloseTypeEnum.AUDIT_REJECT.equals(tradeCloseTypeEnum)) {
            pendingTitle = "订单审核不通过";
            pendingTime = DateUtil.getDate(pending.getCreatedDate(), "MM月dd日 HH:mm");
            pendingTips = "综合信用评分不足";
        } else {
            pending = historyMap.get(TradeStatusEnum.LOAN_WAITTING);
            // For XJDRALL the LOAN_WAITTING lookup above is replaced, so approval in that category
            // is marked by the SERVICEFEE_WATTING entry.
            if(categoryCode.equals(ProductCategoryEnum.XJDRALL.getCategoryCode())) {
                pending = historyMap.get(TradeStatusEnum.SERVICEFEE_WATTING);
            }
            if(pending != null) {
                pendingTitle = "订单审核通过";
                pendingTips = "您的订单已审核通过";
                pendingTime = DateUtil.getDate(pending.getCreatedDate(), "MM月dd日 HH:mm");
            }
        }
        pendingVerifyInfoVO.setTitle(pendingTitle);
        pendingVerifyInfoVO.setTime(pendingTime);
        pendingVerifyInfoVO.setFinished(pending != null);
        pendingVerifyInfoVO.setTip(pendingTips);
        return pendingVerifyInfoVO;
    }

    /**
     * Finished depends on LOAN_WAITTING alone; a SERVICEFEE_WATTING entry only fills in the time
     * while the title stays at pending. When both exist, the LOAN_WAITTING time and the paid texts
     * win because they are applied second.
     */
    private VerifyInfoVO getServiceFeeInfo(Map<TradeStatusEnum, TradeStatusHistoryVO> historyMap) {
        VerifyInfoVO serviceFeeVO = new VerifyInfoVO();
        String serviceFeeTips = "需支付少许平台服务费即可下款";
        String serviceFeeTitle = "服务费待支付";
        String serviceFeeTime = "";
        TradeStatusHistoryVO serviceFeeWaiting = historyMap.get(TradeStatusEnum.SERVICEFEE_WATTING);
        if(serviceFeeWaiting != null) {
            serviceFeeTitle = "服务费待支付";
            serviceFeeTime = DateUtil.getDate(serviceFeeWaiting.getCreatedDate(), "MM月dd日 HH:mm");
            serviceFeeTips = "需支付少许平台服务费即可下款";
        }
        TradeStatusHistoryVO service = historyMap.get(TradeStatusEnum.LOAN_WAITTING);
        if(service != null) {
            serviceFeeTitle = "服务费支付成功";
            serviceFeeTips = "服务费已支付，正为您放款";
            serviceFeeTime = DateUtil.getDate(service.getCreatedDate(), "MM月dd日 HH:mm");
        }
        serviceFeeVO.setTitle(serviceFeeTitle);
        serviceFeeVO.setTime(serviceFeeTime);
        serviceFeeVO.setFinished(service != null);
        serviceFeeVO.setTip(serviceFeeTips);
        return serviceFeeVO;
    }

    private VerifyInfoVO getLoaningVerifyInfo(Map<TradeStatusEnum, TradeStatusHistoryVO> historyMap) {
        VerifyInfoVO loaningVerifyInfoVO = new VerifyInfoVO();
        String loaningTips = "预计24小时内完成放款，请耐心等待";
        String loaningTitle = "等待放款";
        String loaningTime = "";
        // PAY_RETRY takes precedence: if both PAY_RETRY and REPAYMENT_WATTING are in the history,
        // this step reports the failed payout with the PAY_RETRY time.
        TradeStatusHistoryVO loaning = historyMap.get(TradeStatusEnum.PAY_RETRY);
        if(loaning != null) {
            loaningTitle = "放款失败";
            loaningTips = "银行卡信息有误，请更换银行卡";
            loaningTime = DateUtil.getDate(loaning.getCreatedDate(), "MM月dd日 HH:mm");
        } else {
            loaning = historyMap.get(TradeStatusEnum.REPAYMENT_WATTING);
            if(loaning != null) {
                loaningTitle = "放款成功";
                loaningTime = DateUtil.getDate(loaning.getCreatedDate(), "MM月dd日 HH:mm");
                loaningTips = "放款成功，请注意查收";
            }
        }
        loaningVerifyInfoVO.setTitle(loaningTitle);
        loaningVerifyInfoVO.setTime(loaningTime);
        loaningVerifyInfoVO.setFinished(loaning != null);
        loaningVerifyInfoVO.setTip(loaningTips);
        return loaningVerifyInfoVO;
    }

    /**
     * Builds the icon-based progress steps by walking the history in list order instead of through
     * a map. When two statuses update the same step, the one later in the list wins; for example
     * PAY_RETRY followed by REPAYMENT_WATTING leaves the loan step showing success, unlike
     * getLoaningVerifyInfo. Every step starts unfinished with its initial icon. A null trade gives
     * the shared unmodifiable empty list.
     */
    public List<OrderVerifyVO> getOrderVerify(TradeInfoResponse tradeInfo) {
        if(tradeInfo == null) {
            return ListUtils.EMPTY_LIST;
        }
        List<TradeStatusHistoryVO> histories = tradeInfo.getStatusHistoryList();
        TradeCloseTypeEnum tradeCloseTypeEnum = tradeInfo.getTradeCloseTypeEnum();
        IconTypeEnum initOrderIcon = IconTypeEnum.ORDER_INIT;
        IconTypeEnum pendingOrderIcon = IconTypeEnum.ORDER_ADUIT_INIT;
        IconTypeEnum loaningOrderIcon = IconTypeEnum.ORDER_PAY_INIT;
        IconTypeEnum auditNotPassIcon = IconTypeEnum.ORDER_AUDIT_NOT_PASS;
        IconTypeEnum auditPassIcon = IconTypeEnum.ORDER_AUDIT_PASS;
        IconTypeEnum payFailIcon = IconTypeEnum.ORDER_PAY_FAIL;
        IconTypeEnum paySuccessIcon = IconTypeEnum.ORDER_PAY_SUCCESS;
        // Each icon variable is swapped for its XJDR counterpart so the loop below serves both
        // icon sets with one code path.
        if(ProductCategoryEnum.XJDRALL.getCategoryCode().equals(tradeInfo.getProductCategory())) {
            initOrderIcon = IconTypeEnum.ORDER_INIT_XJDR;
            pendingOrderIcon = IconTypeEnum.ORDER_ADUIT_INIT_XJDR;
            loaningOrderIcon = IconTypeEnum.ORDER_PAY_INIT_XJDR;
            auditNotPassIcon = IconTypeEnum.ORDER_AUDIT_NOT_PASS_XJDR;
            auditPassIcon = IconTypeEnum.ORDER_AUDIT_PASS_XJDR;
            payFailIcon = IconTypeEnum.ORDER_PAY_FAIL_XJDR;
            paySuccessIcon = IconTypeEnum.ORDER_PAY_SUCCESS_XJDR;
        }
        OrderVerifyVO initOrderVerifyVO = new OrderVerifyVO();
        initOrderVerifyVO.setFinished(Boolean.FALSE);
        initOrderVerifyVO.setIconUrl(initOrderIcon.getUrl());
        initOrderVerifyVO.setName(initOrderIcon.getName());
        OrderVerifyVO pendingOrderVerifyVO = new OrderVerifyVO();
        pendingOrderVerifyVO.setName(pendingOrderIcon.getName());
        pendingOrderVerifyVO.setFinished(Boolean.FALSE);
        pendingOrderVerifyVO.setIconUrl(pendingOrderIcon.getUrl());
        OrderVerifyVO serviceFeePaidVerifyVO = new OrderVerifyVO();
        serviceFeePaidVerifyVO.setName(IconTypeEnum.ORDER_SERVICE_FEE_NOT_PAID.getName());
        serviceFeePaidVerifyVO.setFinished(Boolean.FALSE);
        serviceFeePaidVerifyVO.setIconUrl(IconTypeEnum.ORDER_SERVICE_FEE_NOT_PAID.getUrl());
        OrderVerifyVO loaningOrderVerifyVO = new OrderVerifyVO();
        loaningOrderVerifyVO.setName(loaningOrderIcon.getName());
        loaningOrderVerifyVO.setFinished(Boolean.FALSE);
        loaningOrderVerifyVO.setIconUrl(loaningOrderIcon.getUrl());
        for(TradeStatusHistoryVO history : histories) {
            // For XJDRALL, SERVICEFEE_WATTING marks review as passed and LOAN_WAITTING marks the
            // fee as paid. The continue statements keep LOAN_WAITTING from also reaching the
            // generic branch below, which for other categories is what marks review as passed.
            if(ProductCategoryEnum.XJDRALL.getCategoryCode().equals(tradeInfo.getProductCategory())) {
                if(TradeStatusEnum.SERVICEFEE_WATTING.equals(history.getStatus())) {
                    pendingOrderVerifyVO.setName(auditPassIcon.getName());
                    pendingOrderVerifyVO.setFinished(Boolean.TRUE);
                    pendingOrderVerifyVO.setIconUrl(auditPassIcon.getUrl());
                    continue;
                }
                if(TradeStatusEnum.LOAN_WAITTING.equals(history.getStatus())) {
                    serviceFeePaidVerifyVO.setName(IconTypeEnum.ORDER_SERVICE_FEE_PAID.getName());
                    serviceFeePaidVerifyVO.setFinished(Boolean.TRUE);
                    serviceFeePaidVerifyVO.setIconUrl(IconTypeEnum.ORDER_SERVICE_FEE_PAID.getUrl());
                    continue;
                }
            }
            // The first step only ever changes its finished flag; its name and icon keep their
            // initial values.
            if(TradeStatusEnum.CREATE_SUCCESS.equals(history.getStatus())) {
                initOrderVerifyVO.setFinished(Boolean.TRUE);
                continue;
            }
            // A CLOSED entry updates a step only for AUDIT_REJECT; with any other close type it
            // matches none of the branches and changes nothing.
            if(TradeStatusEnum.CLOSED.equals(history.getStatus()) &&
                    TradeCloseTypeEnum.AUDIT_REJECT.equals(tradeCloseTypeEnum)){
                pendingOrderVerifyVO.setName(auditNotPassIcon.getName());
                pendingOrderVerifyVO.setFinished(Boolean.TRUE);
                pendingOrderVerifyVO.setIconUrl(auditNotPassIcon.getUrl());
                continue;
            }
            if(TradeStatusEnum.LOAN_WAITTING.equals(history.getStatus())) {
                pendingOrderVerifyVO.setName(auditPassIcon.getName());
                pendingOrderVerifyVO.setFinished(Boolean.TRUE);
                pendingOrderVerifyVO.setIconUrl(auditPassIcon.getUrl());
                continue;
            }
            if(TradeStatusEnum.PAY_RETRY.equals(history.getStatus())) {
                loaningOrderVerifyVO.setName(payFailIcon.getName());
                loaningOrderVerifyVO.setFinished(Boolean.TRUE);
                loaningOrderVerifyVO.setIconUrl(payFailIcon.getUrl());
                continue;
            }
            if(TradeStatusEnum.REPAYMENT_WATTING.equals(history.getStatus())) {
                loaningOrderVerifyVO.setName(paySuccessIcon.getName());
                loaningOrderVerifyVO.setFinished(Boolean.TRUE);
                loaningOrderVerifyVO.setIconUrl(paySuccessIcon.getUrl());
                continue;
            }
        }
        List<OrderVerifyVO> verifyInfoVOs = new ArrayList<>();
        verifyInfoVOs.add(initOrderVerifyVO);
        verifyInfoVOs.add(pendingOrderVerifyVO);
        if(ProductCategoryEnum.XJDRALL.getCategoryCode().equals(tradeInfo.getProductCategory())) {
            verifyInfoVOs.add(serviceFeePaidVerifyVO);
        }
        verifyInfoVOs.add(loaningOrderVerifyVO);

        return verifyInfoVOs;
    }

    /**
     * Returns bills only for the user's latest trade in the category, and only while that trade is
     * REPAYMENT_WATTING or OVERDUE; no trade or any other status gives the shared unmodifiable
     * empty list. A type equal to BillTypeEnum.ALL_BILL's code selects every bill. Any other
     * value, including null, keeps only bills not in CLEAR_REPAYMENT.
     */
    public List<BillVO> getRepayOrderBills(String userCode, String productCategory, String type) {
        QueryUserLatestTradeRequest queryUserLatestTradeRequest = new QueryUserLatestTradeRequest(userCode, productCategory, false);
        Response<TradeInfoResponse> tradeInfoResponseResponse = this.tradeQueryService.queryUserLatestTradeByUserCodeAndTradeCategory(queryUserLatestTradeRequest);
        if(! tradeInfoResponseResponse.isSuccess()) {
            throw new ApplicationException(tradeInfoResponseResponse.getMsg());
        }
        if(tradeInfoResponseResponse.getData() == null) {
            return ListUtils.EMPTY_LIST;
        }
        TradeStatusEnum[] pendingStatus = {TradeStatusEnum.REPAYMENT_WATTING, TradeStatusEnum.OVERDUE};
        if(! ArrayUtils.contains(pendingStatus, tradeInfoResponseResponse.getData().getOrderStatus())) {
            return ListUtils.EMPTY_LIST;
        }
        BillListRequest billListRequest = new BillListRequest();
        billListRequest.setUserCode(userCode);
        billListRequest.setProductCategory(productCategory);
        billListRequest.setTradeNo(tradeInfoResponseResponse.getData().getTradeNo());
        Response<BillListResponse> billListResponseResponse = this.billQueryService.queryBillList(billListRequest);
        if(! billListResponseResponse.isSuccess()) {
            throw new ApplicationException(billListResponseResponse.getMsg());
        }
        List<BillVO> billList = new ArrayList<>();
        if(billListResponseResponse.getData() == null) {
            return billList;
        }
        List<BillVO> tradeBills = billListResponseResponse.getData().getBillList();
        if(BillTypeEnum.ALL_BILL.getCode().equals(type)) {
            // In the all-bills case the list from getBillList is handed back as is, with no new
            // list built here.
            billList = tradeBills;
        } else {
            for(BillVO billVO : tradeBills) {
                if(billVO.getPaidStatus() != BillPaidStatusEnum.CLEAR_REPAYMENT) {
                    billList.add(billVO);
                }
            }
        }
        return billList;
    }

    /**
     * Unlike getRepayOrderBills, takes an explicit trade number and applies no trade-status gate.
     * Returns that trade's bills not in CLEAR_REPAYMENT in service order, or an empty mutable list
     * when the service returns no data.
     */
    public List<BillVO> getPendingOrderBills(String userCode, String productCategory, String tradeNo) {
        BillListRequest billListRequest = new BillListRequest();
        billListRequest.setProductCategory(productCategory).setUserCode(userCode).setTradeNo(tradeNo);
        Response<BillListResponse> billListResponse = this.billQueryService.queryBillList(billListRequest);
        if(! billListResponse.isSuccess()) {
            throw new ApplicationException(billListResponse.getMsg());
        }
        List<BillVO> billList = new ArrayList<>();
        if(billListResponse.getData() == null) {
            return billList;
        }
        //获取待支付的账单
        List<BillVO> list = new ArrayList<>();
        for(BillVO billVO : billListResponse.getData().getBillList()) {
            if(! BillPaidStatusEnum.CLEAR_REPAYMENT.equals(billVO.getPaidStatus())) {
                list.add(billVO);
            }
        }
        return list;
    }

    /**
     * Sorts the given list in place and returns the same instance. Order follows the sign of
     * DateUtil.diffDateToMillis(o1, o2): a positive difference puts o1 first and a negative one
     * puts o2 first. List.sort is stable, so bills with equal repayment dates keep their relative
     * order. A null or empty input returns the shared unmodifiable empty list instead of the
     * argument.
     */
    public static List<BillVO> sortBillList(List<BillVO> billVOS ){
        if (CollectionUtils.isEmpty(billVOS)){
            return ListUtils.EMPTY_LIST;
        }
        billVOS.sort(new Comparator<BillVO>() {
            @Override
            public int compare(BillVO o1, BillVO o2) {

                // The difference is computed again for the second test rather than stored; both
                // calls see the same two dates.
                if (DateUtil.diffDateToMillis(o1.getRepaymentDate(), o2.getRepaymentDate()) > 0) {
                    return -1;
                } else if (DateUtil.diffDateToMillis(o1.getRepaymentDate(), o2.getRepaymentDate()) < 0) {
                    return 1;
                }
                return 0;
            }
        });

        return billVOS;

    }

    /**
     * Resolves the user from the access token and fills only the name, the identity number and
     * today's date in the yyyy年MM月dd日 pattern. Tokens longer than 100 characters are parsed
     * through tokenHandler and shorter ones are looked up through userService. An unresolved token
     * leaves the user code empty or null before the user info lookup.
     */
    public TermInfoVO getAuthoriseOrderTerm(String accessToken) {
        TermInfoVO termInfoVO = new TermInfoVO();
        String orderDate = DateUtil.getDate(new Date(),"yyyy年MM月dd日");
        String userCode = "";
        if(accessToken.length() > 100) {
            TokenInfo tokenInfo = this.tokenHandler.parseToken(accessToken);
            if(tokenInfo != null) {
                userCode = tokenInfo.getUserCode();
            }
        } else {
            Response<UserLoginInfo> userLoginInfoResponse = this.userService.getUserLoginInfoByToken(accessToken);
            userCode = userLoginInfoResponse != null && userLoginInfoResponse.getData() != null ? userLoginInfoResponse.getData().getUserCode() : null;
        }
        Response<UserInfo> userInfoResponse = this.userInfoService.getUserInfoByUserCode(userCode);
        LOGGER.info("========生成合同参数,userCode:{}========", userCode);
        if (userInfoResponse.getData() != null) {
            termInfoVO.setIdentityNo(userInfoResponse.getData().getUser().getIdentityNo());
            termInfoVO.setName(userInfoResponse.getData().getUser().getName());
        }
        termInfoVO.setOrderDate(orderDate);
        return termInfoVO;
    }


    /**
     * Assembles contract data from the product, its quote and, when the user has a trade past the
     * new-order states, that trade and its bills. The user is resolved in priority order: an
     * open-API token whose signature over amount and period verifies, a token longer than 100
     * characters parsed locally, or a lookup by short token. Without bills, the schedule is
     * estimated evenly from the product and fixed placeholder text fills the dates and the order
     * number.
     */
    public TermInfoVO getOrderTerm(String accessToken, Product product) {
        if(product == null) {
            LOGGER.info("获取借款协议时，产品为空");
            return new TermInfoVO();
        }
        String userCode = "";
        String amount = product.getPrincipalMoney();
        Integer period = product.getTotalPaybackPeriodCount();
        Integer paybackPeriodLength = product.getPaybackPeriodLength();

        // When the signature does not verify, userCode stays empty, so getTremOrder skips the user
        // and trade lookups and the contract is built without a name or a trade.
        if(OpenApiTokenUtils.isFromOpenApi(accessToken)) {
            Map<String, String> params = Maps.newHashMap();
            params.put("amount", amount + "");
            params.put("period", period + "");
            boolean verify =OpenApiTokenUtils.verifyToken(params, accessToken);//验证签名
            if (verify) {
                userCode = OpenApiTokenUtils.getUserIdByToken(accessToken);
            }
            LOGGER.error("isFromOpenApi,verify:" + verify + ",params:" + JSON.toJSONString(params));
        } else if(accessToken.length() > 100) {
            TokenInfo tokenInfo = this.tokenHandler.parseToken(accessToken);
            if(tokenInfo != null) {
                userCode = tokenInfo.getUserCode();
            }
        } else {
            Response<UserLoginInfo> userLoginInfoResponse = this.userService.getUserLoginInfoByToken(accessToken);
            userCode = userLoginInfoResponse != null && userLoginInfoResponse.getData() != null ? userLoginInfoResponse.getData().getUserCode() : null;
        }
        LOGGER.info("========生成合同参数,userCode:{}========", userCode);


        TermInfoVO termInfoVO = new TermInfoVO();
        termInfoVO.setPeriod(period);
        termInfoVO.setCash(amount);
        // Total days are the period count times the period length in BigDecimal; for example 3
        // periods of 7 days give "21". The uppercase amount comes from StrUtils.digitUppercase on
        // the rounded principal.
        termInfoVO.setDays(new BigDecimal(period).multiply(new BigDecimal(paybackPeriodLength)).toString());
        termInfoVO.setUppercaseCash(StrUtils.digitUppercase(DecimalUtils.round(new BigDecimal(amount))));
        Response<OfferResponse> offerResponseResponse = this.quoteQueryService.quoteDetail(product.getCode());
        if(!offerResponseResponse.isSuccess()) {
            throw new ApplicationException(offerResponseResponse.getMsg());
        }
        OfferResponse offerResponse = offerResponseResponse.getData();
        if(offerResponse == null) {
            throw new ApplicationException(ProductErrorCodeEnum.PRODUCT_NOT_EXIST);
        }
        // The per-period service fee is the principal times the configured XJDR rate, rounded
        // half-up to 2 places; for example 1000 at a rate of 0.05 gives "50.00". It is computed
        // for every product, whatever its category.
        String monthlyServiceFee = new BigDecimal(amount).multiply(new BigDecimal(apolloConfigUtil.getXjdrInterestRate())).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        // getTremOrder also copies the user's name and identity number into termInfoVO. It returns
        // null for a trade still in a new-order state, so such trades get the same placeholders as
        // having no trade.
        TradeInfoResponse tradeInfoResponse = getTremOrder(userCode, product, termInfoVO);
        List<BillVO> bills = null;
        String orderNum = "*账单生成后才可查看*";
        String orderDate = DateUtil.getDate(new Date(),"yyyy年MM月dd日");
        if(tradeInfoResponse != null) {
            orderNum = tradeInfoResponse.getTradeNo();
            orderDate = DateUtil.getDate(tradeInfoResponse.getReceivedDate(),"yyyy年MM月dd日");
            BillListRequest billListRequest = new BillListRequest();
            billListRequest.setTradeNo(orderNum);
            billListRequest.setProductCategory(product.getProductCategory().getCode());
            billListRequest.setUserCode(userCode);
            Response<BillListResponse> billListResponseResponse = this.billQueryService.queryBillList(billListRequest);
            if(!billListResponseResponse.isSuccess()) {
                throw new ApplicationException(billListResponseResponse.getMsg());
            }
            bills = billListResponseResponse.getData() == null ? null : billListResponseResponse.getData().getBillList();
        }
        termInfoVO.setOrderDate(orderDate);
        String transferDate = "*账单生成后才可查看*";
        String dueDate = "*账单生成后才可查看*";
        // Transfer and due dates come from the first and last bills in the order the bill service
        // returns them, so this relies on that order following the periods.
        if(CollectionUtils.isNotEmpty(bills)) {
            transferDate = DateUtil.getDate(bills.get(0).getReceivedDate(),"yyyy年MM月dd日");
            dueDate = DateUtil.getDate(bills.get(bills.size() - 1).getRepaymentDate(),"yyyy年MM月dd日");
        }
        termInfoVO.setDueDate(dueDate);
        termInfoVO.setTransferDate(transferDate);
        termInfoVO.setOrderNum(orderNum);
        termInfoVO.setMonthlyServiceFee(monthlyServiceFee);
        List<TermInfoVO.OrderBill> obs = new ArrayList<>();
        if(CollectionUtils.isEmpty(bills)) {
            // The estimated schedule gives each of the period rows the principal divided by the
            // period count and the quote's total interest divided by the period count, each
            // rounded to 2 places, and their sum as the amount due. For example 900 principal over
            // 3 periods with 90 interest gives 300.00 capital, 30.00 interest and 330.00 due per
            // row.
            for(int i = 1; i <= period; i ++) {
                TermInfoVO.OrderBill ob = new TermInfoVO.OrderBill();
                ob.setRepaymentDate("*账单生成后才可查看*");
                ob.setRealCapital(DecimalUtils.round((Double.valueOf(amount) / period), 2).toString());
                ob.setInterset(DecimalUtils.round((Double.valueOf(offerResponse.getTotalInterestFee()) / period), 2).toString());
                ob.setPeriod(i + "/" + period);
                ob.setServiceFee(termInfoVO.getMonthlyServiceFee());
                ob.setRepaymentCapital(DecimalUtils.round((Double.valueOf(amount) / period), 2).add(DecimalUtils.round((Double.valueOf(offerResponse.getTotalInterestFee()) / period), 2)).toString());
                obs.add(ob);
            }
        } else {
            for(BillVO bill : bills) {
                TermInfoVO.OrderBill ob = new TermInfoVO.OrderBill();
                ob.setRepaymentDate(DateUtil.getDate(bill.getRepaymentDate(),"yyyy年MM月dd日"));
                ob.setRealCapital(bill.getBorrowCapital());
                ob.setInterset(bill.getInterest());
                ob.setPeriod(bill.getCurrentPeriod() + "/" + period);
                ob.setServiceFee(termInfoVO.getMonthlyServiceFee());
                ob.setRepaymentCapital(bill.getRepaymentCapital());
                obs.add(ob);
            }
            // Lender fields get fixed disclosure text only when real bills exist; the estimate
            // path leaves them unset.
            termInfoVO.setLenderIdentityNo("以丁方披露为准");
            termInfoVO.setLenderName("以丁方披露为准");
            // The middle party name comes from the trade's capital code, parsed as an integer and
            // looked up in FundCodeEnum. It falls back to BEIMI_PAY's name when there is no trade
            // or no capital code.
            termInfoVO.setMiddleName(tradeInfoResponse == null ? FundCodeEnum.BEIMI_PAY.getName() :
                            (tradeInfoResponse.getCapitalCode() == null ? FundCodeEnum.BEIMI_PAY.getName() :
                                    FundCodeEnum.getEnumByCode(Integer.parseInt(tradeInfoResponse.getCapitalCode())).getName()));
        }
        termInfoVO.setBills(obs);
        return termInfoVO;
    }

    /**
     * Produces the lighter law-term data: the user's name and identity number through
     * getTremOrder, plus the trade number and its apply date in the yyyy年MM月dd日 pattern when a
     * trade past the new-order states exists. Otherwise it uses placeholder text and today's date.
     * Tokens are resolved by length only, without the open-API path of getOrderTerm.
     */
    public TermInfoVO getLawTerm(String accessToken, Product product) {
        String userCode = "";
        if(accessToken.length() > 100) {
            TokenInfo tokenInfo = this.tokenHandler.parseToken(accessToken);
            if(tokenInfo != null) {
                userCode = tokenInfo.getUserCode();
            }
        } else {
            Response<UserLoginInfo> userLoginInfoResponse = this.userService.getUserLoginInfoByToken(accessToken);
            userCode = userLoginInfoResponse != null && userLoginInfoResponse.getData() != null ? userLoginInfoResponse.getData().getUserCode() : null;
        }

        TermInfoVO termInfoVO = new TermInfoVO();
        TradeInfoResponse trade = getTremOrder(userCode, product, termInfoVO);
        String tradeNo = "*订单成交后才可查看*";
        String orderDate = DateUtil.getDate(new Date(),"yyyy年MM月dd日");
        if(trade != null) {
            orderDate = DateUtil.getDate(trade.getApplyDate(),"yyyy年MM月dd日");
            tradeNo = trade.getTradeNo();
        }
        termInfoVO.setOrderDate(orderDate);
        termInfoVO.setOrderNum(tradeNo);
        return termInfoVO;
    }

    /**
     * Looks up the user's latest trade in the product's category and returns it only when its
     * status is outside AUDIT_WATTING, INIT, CREATE_SUCCESS, LOAN_WAITTING and CLOSED. So
     * REPAYMENT_WATTING or OVERDUE trades come back, while the listed statuses give null. With a
     * blank user code nothing is looked up and termInfoVO stays untouched. With a user code but a
     * null product, only the name and identity number are filled and null is returned.
     */
    private TradeInfoResponse getTremOrder(String userCode, Product product, TermInfoVO termInfoVO) {
        TradeInfoResponse tradeInfoResponse = null;
        if(StringUtils.isNotBlank(userCode)) {
            Response<UserInfo> userInfoResponse = this.userInfoService.getUserInfoByUserCode(userCode);
            if (product != null) {
                QueryUserLatestTradeRequest queryUserLatestTradeRequest = new QueryUserLatestTradeRequest(userCode, product.getProductCategory().getCode(), false);
                Response<TradeInfoResponse> tradeInfoResponseResponse = this.tradeQueryService.queryUserLatestTradeByUserCodeAndTradeCategory(queryUserLatestTradeRequest);
                if (!tradeInfoResponseResponse.isSuccess()) {
                    throw new ApplicationException(tradeInfoResponseResponse.getMsg());
                }
                tradeInfoResponse = tradeInfoResponseResponse.getData();
            }
            termInfoVO.setIdentityNo(userInfoResponse.getData().getUser().getIdentityNo());
            termInfoVO.setName(userInfoResponse.getData().getUser().getName());
        }

        //判断最近协议是不是新的一笔订单
        TradeStatusEnum[] initTradeStatusEnum = {TradeStatusEnum.AUDIT_WATTING, TradeStatusEnum.INIT, TradeStatusEnum.CREATE_SUCCESS, TradeStatusEnum.LOAN_WAITTING, TradeStatusEnum.CLOSED};
        boolean isNewOrder = tradeInfoResponse == null ||
                ArrayUtils.contains(initTradeStatusEnum, tradeInfoResponse.getOrderStatus());
        tradeInfoResponse = isNewOrder ? null : tradeInfoResponse;
        return tradeInfoResponse;
    }

    /**
     * Builds one page of repayment history. It first flags whether the user's latest trade,
     * queried with a null category, has no pay-off date. It then pages through closed trades ten
     * at a time and keeps those that are CLOSED and paid off. Filtering happens after paging, so a
     * page can hold fewer than ten records, or none, while hasNextPage is still true.
     */
    public RepaymentRecordsVO payment(String userCode, Integer pageNo) {
        String categoryCode = RequestLocalInfo.getRequestBasicInfo().getCategoryCode();
        RepaymentRecordsVO repaymentRecordsVO = new RepaymentRecordsVO();

        //判断用户是否有未完结订单
        QueryUserLatestTradeRequest param = new QueryUserLatestTradeRequest(userCode, null);
        Response<TradeInfoResponse> tradeInfoResponse = this.tradeQueryService.queryUserLatestTradeByUserCodeAndTradeCategory(param);
        if(!tradeInfoResponse.isSuccess()) {
            throw new ApplicationException(tradeInfoResponse.getMsg());
        }

        if(tradeInfoResponse.getData() != null && tradeInfoResponse.getData().getPayOffDate() == null) {
            repaymentRecordsVO.setHasRepayOrder(Boolean.TRUE);
        }
        QueryUserTradeRequest queryUserTradeRequest = new QueryUserTradeRequest();
        queryUserTradeRequest.setClosed(Boolean.TRUE);
        queryUserTradeRequest.setUserCode(userCode);
        Page page = new Page();
        page.setCurrentPage(pageNo == null ? 1 : pageNo);
        page.setPageSize(10);
        queryUserTradeRequest.setPage(page);
        Response<UserTradeListResponse> userTradeListResponse = this.tradeQueryService.queryUserTradeList(queryUserTradeRequest);
        if (!userTradeListResponse.isSuccess()) {
            throw new ApplicationException(userTradeListResponse.getMsg());
        }
        if(userTradeListResponse.getData() == null || CollectionUtils.isEmpty(userTradeListResponse.getData().getTradeList())) {
            return repaymentRecordsVO;
        }
        List<TradeVO> tradeList = userTradeListResponse.getData().getTradeList();
        List<TradeVO> completeTradeVO = getCompletedTrade(tradeList);
        String iconUrl = apolloConfigUtil.getOrderRepayIcon();
        // hasNextPage compares the requested page with the service's total page count; for example
        // page 2 of 3 gives true and page 3 of 3 gives false. An empty page returns earlier and
        // leaves hasNextPage unset.
        repaymentRecordsVO.setHasNextPage(page.getCurrentPage() < userTradeListResponse.getData().getPage().getTotalPage());
        repaymentRecordsVO.setRepaymentRecords(RepaymentRecordVO.tradeVO2RecordVO(completeTradeVO, iconUrl, categoryCode));
        return repaymentRecordsVO;
    }

    private List<TradeVO> getCompletedTrade(List<TradeVO> tradeList) {
        if(CollectionUtils.isEmpty(tradeList)) {
            return ListUtils.EMPTY_LIST;
        }
        List<TradeVO> tradeVOList = new ArrayList<>();
        for(TradeVO tradeVO : tradeList) {
            if(TradeStatusEnum.CLOSED.equals(tradeVO.getTradeStatus()) && tradeVO.isPaidOff()) {
                tradeVOList.add(tradeVO);
            }
        }
        return tradeVOList;
    }

    /**
     * Returns an empty detail for an unknown trade. Otherwise it fills a summary from the trade
     * and, when bills exist, one detail row per bill through DetailOrderVO.billVo2DetailOrder.
     * Amounts are the raw capital values with 元 appended.
     */
    public RepaymentDetailVO repayment(String tradeNo) {
        RepaymentDetailVO repaymentDetailVO = new RepaymentDetailVO();
        Response<TradeInfoResponse> tradeInfoResponse = this.tradeQueryService.queryByTradeNo(tradeNo);
        if(! tradeInfoResponse.isSuccess()) {
            throw new ApplicationException(tradeInfoResponse.getMsg());
        }
        TradeInfoResponse tradeInfo = tradeInfoResponse.getData();
        if(tradeInfo == null) {
            return repaymentDetailVO;
        }
        RepaymentRecordVO profileOrder = new RepaymentRecordVO();
        profileOrder.setCategoryCode(tradeInfo.getProductCategory());
        profileOrder.setTradeNo(tradeInfo.getTradeNo());
        // For DAY durations the product is taken before string concatenation, so 1 period of 14
        // days gives "14天". MONTH durations show the period count, such as "3期". Any other unit
        // leaves the period unset.
        if(TradeBorrowDurationEnum.DAY.equals(tradeInfo.getBorrowDurationEnum())) {
            profileOrder.setPeriod(tradeInfo.getTotalPeriod() * tradeInfo.getPeriodLength() + "天");
        }
        if(TradeBorrowDurationEnum.MONTH.equals(tradeInfo.getBorrowDurationEnum())) {
            profileOrder.setPeriod(tradeInfo.getTotalPeriod() + "期");
        }
        profileOrder.setActualRepayMentDate(DateUtil.getDate(tradeInfo.getPayOffDate()));
        profileOrder.setActualRepayAmount(tradeInfo.getPaidTotalCapital() + "元");
        profileOrder.setApplyDate(DateUtil.getDate(tradeInfo.getApplyDate()));
        profileOrder.setOrderAmount(tradeInfo.getBorrowTotalCapital() + "元");
        repaymentDetailVO.setProfileOrder(profileOrder);

        BillListRequest billListRequest = new BillListRequest();
        billListRequest.setUserCode(tradeInfo.getUserCode());
        billListRequest.setProductCategory(tradeInfo.getProductCategory());
        billListRequest.setTradeNo(tradeNo);
        Response<BillListResponse> billListResponse = this.billQueryService.queryBillList(billListRequest);
        if(! billListResponse.isSuccess()) {
            throw new ApplicationException(billListResponse.getMsg());
        }
        if(billListResponse.getData() == null || CollectionUtils.isEmpty(billListResponse.getData().getBillList())) {
            return repaymentDetailVO;
        }
        List<BillVO> billList = billListResponse.getData().getBillList();
        repaymentDetailVO.setDetailOrders(DetailOrderVO.billVo2DetailOrder(billList));
        return repaymentDetailVO;
    }

    /**
     * Turns a trade's bills into repayment rows and two totals. A coupon discount is subtracted
     * only on period 1, only when CalculateInterestUtil.overdueThreeDays is false and the bill has
     * a bill number. The remaining amount sums the discounted amounts of bills not in
     * CLEAR_REPAYMENT. The total comes from the first bill's product offer plus the overdue fees
     * of every bill.
     */
    public RepayApplicationVO deductCouponOrderBill(List<BillVO> billVOList) {
        RepayApplicationVO repayApplicationVO = new RepayApplicationVO();
        if(CollectionUtils.isEmpty(billVOList)) {
            return repayApplicationVO;
        }
        List<OrderBillApplicationVO> billVOs = new ArrayList<>();
        double remainAmount = 0.00d;
        BigDecimal overdueServiceFee = new BigDecimal(0);
        BigDecimal overdueFee = new BigDecimal(0);
        for(BillVO bill : billVOList) {
            double deductCouponValue = 0.00d;
            //优惠券是否可用
            boolean overdueThreeDays = CalculateInterestUtil.overdueThreeDays(bill);
            if(bill.getCurrentPeriod() == 1 && ! overdueThreeDays && StringUtils.isNotBlank(bill.getBillNo())) {
                 deductCouponValue = Double.valueOf(bill.getDiscountCapital());
            }
            OrderBillApplicationVO billApplicationVO = OrderBillApplicationVO.translateOrderBill(bill);
            // The row amount is CalculateInterestUtil.getRepaymentAmount minus the coupon value in
            // double arithmetic; for example 363.33 due with a coupon of 20 gives about 343.33
            // before the final rounding.
            billApplicationVO.setRepaymentAmount(CalculateInterestUtil.getRepaymentAmount(bill) - deductCouponValue );
            if(!bill.getPaidStatus().equals(BillPaidStatusEnum.CLEAR_REPAYMENT)){
                remainAmount += billApplicationVO.getRepaymentAmount();
            }
            billApplicationVO.setDeductAmount(deductCouponValue);
            billVOs.add(billApplicationVO);
            // Overdue fees and overdue service fees are summed as BigDecimal over every bill,
            // cleared or not, and a missing value counts as zero.
            overdueServiceFee = overdueServiceFee.add(new BigDecimal(bill.getOverdueServiceFee() == null ? "0" : bill.getOverdueServiceFee()));
            overdueFee = overdueFee.add(new BigDecimal(bill.getOverdueFee() == null ? "0" : bill.getOverdueFee()));
        }

        // The offer is fetched only for the first bill's product code, so all bills are taken as
        // one product. For example capital 1000, interest 90, overdue fees of 5 and overdue
        // service fees of 2 give a total of 1097, shown rounded to 2 places.
        OfferResponse offerResponse = productService.getOrderBillInfo(billVOList.get(0).getProductCode());
        double totalRepayAmount = DecimalUtils.add(new BigDecimal(offerResponse.getBorrowTotalCapital()), new BigDecimal(offerResponse.getTotalInterestFee()))
                .add(overdueFee).add(overdueServiceFee)
                .doubleValue();
        repayApplicationVO.setRemainPaymentAmount(DecimalUtils.round(remainAmount, 2) + "");
        repayApplicationVO.setOrderBillList(billVOs);
        repayApplicationVO.setTotalRepaymentAmount(DecimalUtils.round(totalRepayAmount, 2) + "");
        return repayApplicationVO;
    }

    /**
     * Offers repayment channels for the current user's latest trade in the request category. With
     * no bill numbers, the amount is the first unpaid bill's due amount. Otherwise it is
     * tradeApplication.getRepayAmount for the given numbers. In both cases the trade number and
     * the bill number in the third-party link come from the first listed bill. A missing bill list
     * or a missing bound card throws before any channel is built.
     */
    public PayChannelVO paychannel(Integer channel, List<String> pendingBillNos) {
        String userCode = RequestLocalInfo.getCurrentUser().getUserCode();
        String categoryCode = RequestLocalInfo.getRequestBasicInfo().getCategoryCode();
        String from = RequestLocalInfo.getRequestBasicInfo().getFrom();
        // Type "2" goes to getRepayOrderBills, which returns every bill if that equals
        // BillTypeEnum.ALL_BILL's code and otherwise only bills not in CLEAR_REPAYMENT. Either way
        // the list is empty unless the latest trade is REPAYMENT_WATTING or OVERDUE.
        List<BillVO> repayOrderBills = this.getRepayOrderBills(userCode, categoryCode, "2");
        if(CollectionUtils.isEmpty(repayOrderBills)) {
            throw new ApplicationException(OrderRestErrorEnum.ORDER_BILL_NOT_EXSIT);
        }
        BillVO billVO = new BillVO();
        List<String> billNoList = new ArrayList<>();
        double repaymentAmount = 0.00d;
        if(CollectionUtils.isEmpty(pendingBillNos)) {
            billVO = repayOrderBills.get(0);
            billNoList.add(billVO.getBillNo());
            repaymentAmount = CalculateInterestUtil.getRepaymentAmount(billVO);
        } else {
            billVO = repayOrderBills.get(0);
            billNoList = pendingBillNos;
            repaymentAmount = tradeApplication.getRepayAmount(pendingBillNos);
        }
        PayChannelVO allPayChannelVO = new PayChannelVO();
        Response<UserBankInfo> userBankInfoResponse = this.userBankService.getByUserCode(userCode);
        if(! userBankInfoResponse.isSuccess()) {
            throw new ApplicationException(userBankInfoResponse.getMsg());
        }
        if(userBankInfoResponse.getData() == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_BANK_NOT_EXIST);
        }
        String bankName = userBankInfoResponse.getData().getName();
        // Only the last four card digits are shown, for example "(尾号1234)"; StringUtils.right
        // returns the whole text when it is shorter than four characters.
        String bankNo = StringUtils.right(userBankInfoResponse.getData().getCardNo(), 4);
        BankVO bankVO = new BankVO();
        StringBuilder sb = new StringBuilder();
        // The icon URL is the configured image base plus "bankLogo/", the bank's union code and
        // ".png". It is null when UnionBankCodeEnum has no code for the bank name.
        bankVO.setBankIconUrl(StringUtils.isBlank(UnionBankCodeEnum.getBankCode(bankName)) ? null : sb.append(apolloConfigUtil.getOssImageUrl() + "bankLogo/").append(UnionBankCodeEnum.getBankCode(bankName)).append(".png").toString());
        bankVO.setBankName(bankName);
        bankVO.setPayChannel(PayChannelEnum.LIAN_LIAN_PAY.getValue());
        bankVO.setCreditCardNo("(尾号" + bankNo + ")");
        allPayChannelVO.setTips(getBankTips(bankName));

        // Choosing EBJ_ALI_PAY adds the configured handling fee, parsed with Double.valueOf, to
        // the amount. For example 363.33 plus a fee of 2 gives about 365.33 in double arithmetic,
        // and that sum appears in both the link and the returned repaymentAmount.
        if(channel != null && PayChannelEnum.EBJ_ALI_PAY.getValue().equals(channel)) {
            repaymentAmount += Double.valueOf(apolloConfigUtil.getEBJAlipayMoney());
        }
        List<SubPayChannelVO> payChannelList = new ArrayList<>();
        // A request counts as H5 when its from value equals WAP's description. The third-party
        // channel is listed only when the config switch is on and the request is not H5; otherwise
        // the list stays empty and only the bound card is offered.
        boolean isH5 = StringUtils.isNotEmpty(from) && from.equals(AppRequestTypeEnum.WAP.getDesc());

        if(apolloConfigUtil.getThirdPayChannelOpen() && ! isH5) {
            SubPayChannelVO subPayChannelVO = new SubPayChannelVO();
            subPayChannelVO.setPayChannel(PayChannelEnum.EBJ_ALI_PAY.getValue());
            subPayChannelVO.setPayChannelName(PayChannelEnum.EBJ_ALI_PAY.getDesc());
            subPayChannelVO.setServiceFee(apolloConfigUtil.getEBJAlipayMoney());
            // Amount, trade number, user code, from and bill number are concatenated directly into
            // the query string of the return link.
            subPayChannelVO.setTargetUrl(apolloConfigUtil.getApiWebPath() + "/payNotify/ebjAlipayReturn?" +
                    "repaymentAmount=" + repaymentAmount + "&merchantOutOrderNo=" + billVO.getTradeNo() + "&userCode=" + userCode + "&from=" + from + "&billNo=" + billVO.getBillNo());
            subPayChannelVO.setTip("(需额外支付" + apolloConfigUtil.getEBJAlipayMoney() + "元手续费)");
            subPayChannelVO.setIconUrl(UserProfileActionEnum.ALIPAY.getIcon());
            payChannelList.add(subPayChannelVO);
        }

        allPayChannelVO.setBillNos(billNoList);
        allPayChannelVO.setRepaymentAmount(repaymentAmount + "");
        allPayChannelVO.setPayChannelList(null);
        allPayChannelVO.setTradeNo(billVO.getTradeNo());
        allPayChannelVO.setBankVO(bankVO);
        allPayChannelVO.setPayChannelList(payChannelList);
        return allPayChannelVO;
    }

    /**
     * Reads a JSON object from configuration that maps bank names to flags. A flag of exactly 1
     * yields the maintenance tip for that bank; for example {"BankA":1} with bankName "BankA"
     * gives "BankA银行维护中，请使用新卡进行付款". An absent name or any other flag returns an empty string.
     */
    public String getBankTips(String bankName) {
        String bankTips = "";
        String bankTipsStr = apolloConfigUtil.getBankTips();
        JSONObject bankTipsJSONObject = JSONObject.parseObject(bankTipsStr);
        if(bankTipsJSONObject.containsKey(bankName) && bankTipsJSONObject.getInteger(bankName).equals(1)) {
            bankTips = bankName + "银行维护中，请使用新卡进行付款";
        }
        return bankTips;
    }

    /**
     * Saves a PASS quota of the configured upper amount, with an empty deal number, only for
     * SDZZALL requests whose mobile exactly matches an entry of the semicolon-separated list from
     * getMockMobiles. For example with the list "a;b" only mobiles "a" and "b" match. Any other
     * input does nothing.
     */
    public void evaluateQuota(String mobile, String userCode, String categoryCode) {
        String mobiles = apolloConfigUtil.getMockMobiles();
        if(StringUtils.isNotEmpty(mobile) && StringUtils.isNotEmpty(mobiles) && ProductCategoryEnum.SDZZALL.getCategoryCode().equals(categoryCode)) {
            String[] mobileArray = mobiles.split(";");
            if(ArrayUtils.contains(mobileArray, mobile)) {
                UserQuotaRequest userQuotaRequest = new UserQuotaRequest();
                userQuotaRequest.setAmount(apolloConfigUtil.getUpperQuota());
                userQuotaRequest.setCategoryCode(categoryCode);
                userQuotaRequest.setUserCode(userCode);
                userQuotaRequest.setQuotaEnum(UserQuotaEnum.PASS);
                userQuotaRequest.setDealNo("");
                userQuotaService.saveQuotaResult(userQuotaRequest);
            }
        }
    }

    /**
     * Offers payment options for a trade's service fee: the current user's bound card and an
     * optional third-party channel under the same switch and H5 rule as paychannel. The fee is the
     * trade's total borrowed capital times the configured XJDR rate, formatted by
     * DecimalUtils.roundToString; for example 1000 at 0.05 gives 50 before formatting, shown with
     * 元 appended. In the link, the trade number fills both merchantOutOrderNo and billNo.
     */
    public PayServiceFeeResponseVO payServiceFee(String tradeNo, Integer type) {
        String userCode = RequestLocalInfo.getCurrentUser().getUserCode();
        Response<UserBankInfo> userBankInfoResponse = this.userBankService.getByUserCode(userCode);
        if(! userBankInfoResponse.isSuccess()) {
            throw new ApplicationException(userBankInfoResponse.getMsg());
        }
        if(userBankInfoResponse.getData() == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_BANK_NOT_EXIST);
        }
        String bankName = userBankInfoResponse.getData().getName();
        String bankNo = StringUtils.right(userBankInfoResponse.getData().getCardNo(), 4);
        BankVO bankVO = new BankVO();
        StringBuilder sb = new StringBuilder();
        bankVO.setBankIconUrl(StringUtils.isBlank(UnionBankCodeEnum.getBankCode(bankName)) ? null : sb.append(apolloConfigUtil.getOssImageUrl() + "bankLogo/").append(UnionBankCodeEnum.getBankCode(bankName)).append(".png").toString());
        bankVO.setBankName(bankName);
        bankVO.setPayChannel(PayChannelEnum.LIAN_LIAN_PAY.getValue());
        bankVO.setCreditCardNo("(尾号" + bankNo + ")");
        PayServiceFeeResponseVO payServiceFeeResponseVO = new PayServiceFeeResponseVO();
        Response<TradeInfoResponse> tradeInfoResponse = this.tradeQueryService.queryByTradeNo(tradeNo);
        if(! tradeInfoResponse.isSuccess()) {
            throw new ApplicationException(tradeInfoResponse.getMsg());
        }
        if(tradeInfoResponse.getData() == null) {
            throw new ApplicationException(OrderRestErrorEnum.ORDER_NOT_EXSIT);
        }
        TradeInfoResponse tradeInfo = tradeInfoResponse.getData();
        String serviceFee = DecimalUtils.roundToString(new BigDecimal(tradeInfo.getBorrowTotalCapital()).multiply(new BigDecimal(apolloConfigUtil.getXjdrInterestRate())));

        List<SubPayChannelVO> payChannelList = new ArrayList<>();

        String from = RequestLocalInfo.getRequestBasicInfo().getFrom();
        boolean isH5 = StringUtils.isNotEmpty(from) && from.equals(AppRequestTypeEnum.WAP.getDesc());

        if(apolloConfigUtil.getThirdPayChannelOpen() && ! isH5) {
            SubPayChannelVO payChannelVO = new SubPayChannelVO();
            payChannelVO.setPayChannel(PayChannelEnum.EBJ_ALI_PAY.getValue());
            payChannelVO.setPayChannelName(PayChannelEnum.EBJ_ALI_PAY.getDesc());
            payChannelVO.setServiceFee(apolloConfigUtil.getEBJAlipayMoney());
            payChannelVO.setTargetUrl(apolloConfigUtil.getApiWebPath() + "/payNotify/ebjAlipayReturn?" +
                    "repaymentAmount=" + serviceFee + "&merchantOutOrderNo=" + tradeNo + "&userCode=" + userCode + "&from=" + from + "&billNo=" + tradeNo );
            payChannelVO.setTip("(需额外支付" + apolloConfigUtil.getEBJAlipayMoney() + "元手续费)");
            payChannelVO.setIconUrl(UserProfileActionEnum.ALIPAY.getIcon());
            payChannelList.add(payChannelVO);
        }

        payServiceFeeResponseVO.setTips(getBankTips(bankName));
        payServiceFeeResponseVO.setBankVO(bankVO);
        payServiceFeeResponseVO.setTradeNo(tradeNo);
        payServiceFeeResponseVO.setServiceFee(serviceFee + "元");
        payServiceFeeResponseVO.setPayChannelList(payChannelList);
        return payServiceFeeResponseVO;
    }

    /**
     * 支付路由
     * @param billNos 账单编号
     * @param type 支付类型
     * @return PayRouteVO
     */
    public PayRouteVO getPayRoute(List<String> billNos, String cardNum, Integer type) {
        // Prepares a payment for the current user by asking the pay service which channel handles
        // the card, then acting on that channel. The quick-pay route starts the repayment and
        // caches its acceptance number. The HELIBAO route sends and caches an SMS code. The
        // LIANLIAN route and any other route need no code. A supplied card number replaces the
        // bound card and blanks the bank name, but a bound card must still exist.
        String categoryCode = RequestLocalInfo.getRequestBasicInfo().getCategoryCode();
        String userCode = RequestLocalInfo.getCurrentUser().getUserCode();
        String mobile = RequestLocalInfo.getCurrentUser().getMobile();
        String appClient = RequestLocalInfo.getRequestBasicInfo().getAppClient();

        // A supplied card number must pass StrUtils.checkBankCard; an empty one means the bound
        // card is used.
        if(StringUtils.isNotEmpty(cardNum) && !StrUtils.checkBankCard(cardNum)) {
            throw new ApplicationException(UserProfileErrorCodeEnum.BANK_NOT_ILLEGAL);
        }

        Response<UserBankInfo> userBankInfoResponse = this.userBankService.getByUserCode(userCode);
        if(! userBankInfoResponse.isSuccess()) {
            throw new ApplicationException(userBankInfoResponse.getMsg());
        }

        UserBankInfo userBankInfo = userBankInfoResponse.getData();
        if(userBankInfo == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_BANK_NOT_EXIST);
        }

        Response<User> userResponse = this.userService.getUserByUserCode(userCode);
        if(! userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getMsg());
        }

        User user = userResponse.getData();
        // The bills' amount is computed before the payment type is settled; a zero result with no
        // type given is what switches this call to a service-fee payment below.
        double repaymentAmount = tradeApplication.getRepayAmount(billNos);
        QueryUserLatestTradeRequest queryUserLatestTradeRequest = new QueryUserLatestTradeRequest(userCode, categoryCode, false);
        Response<TradeInfoResponse> tradeInfoResponse = this.tradeQueryService.queryUserLatestTradeByUserCodeAndTradeCategory(queryUserLatestTradeRequest);
        if(! tradeInfoResponse.isSuccess()) {
            throw new ApplicationException(tradeInfoResponse.getMsg());
        }
        // The service-fee calculation, the quick-pay request and packageInfoOrder all read
        // tradeInfo, so the user is expected to have a trade in the request category.
        TradeInfoResponse tradeInfo = tradeInfoResponse.getData();

        // The cache key templates, and below them the money type, default to an ordinary repayment
        // and switch as a group for service fees, so the two kinds of payment are stored under
        // different keys.
        String verifyCodeCacheKey = "PAY_ROUTE_SMS_CODE_{MOBILE}";
        String zjCacheKey = "ZJ_PAY_KEY_{USERCODE}";

        // && binds tighter than ||, so the service-fee branch runs when type equals the SERVICEFEE
        // code, or when type is null and the bills' amount is exactly 0.0. That branch then
        // replaces the amount with the rounded service fee and fixes type to SERVICEFEE.
        MoneyTypeEnum moneyTypeEnum = MoneyTypeEnum.COMMON_REPAYMENT_FEE;
        //支付服务费
        if(type != null && PayTypeEnum.SERVICEFEE.getCode() == type || (type == null && repaymentAmount == 0.0)) {
            repaymentAmount = DecimalUtils.round(new BigDecimal(tradeApplication.caculateServiceFee(tradeInfo)));
            verifyCodeCacheKey = "PAY_SERVICE_ROUTE_SMS_CODE_{MOBILE}";
            zjCacheKey = "ZJ_PAY_SERVICE_KEY_{USERCODE}";
            moneyTypeEnum = MoneyTypeEnum.SERVICE_FEE;
            type = PayTypeEnum.SERVICEFEE.getCode();
        }

        // A type still null with a non-zero amount becomes PAYFEE, which makes packageInfoOrder
        // record the order as INNER.
        if(type == null && repaymentAmount != 0.0) {
            type = PayTypeEnum.PAYFEE.getCode();
        }


        PayRouteVO payRouteVO = new PayRouteVO();
        // The client receives the mobile masked by SensitiveInfoUtils, while the raw mobile goes
        // to the pay service and the SMS.
        payRouteVO.setMobile(SensitiveInfoUtils.mobilePhone(mobile));
        payRouteVO.setAmount(String.valueOf(repaymentAmount));
        String cardNo = userBankInfo.getCardNo();
        String bankName = userBankInfo.getName();
        if(StringUtils.isNotBlank(cardNum)) {
            bankName = "";
            cardNo = cardNum;
        }
        PayRequest payRequest = new PayRequest();
        payRequest.setUserCode(userCode);
        payRequest.setMobile(mobile);
        payRequest.setAcctName(user.getName());
        payRequest.setIdNo(user.getIdentityNo());
        payRequest.setCardNo(cardNo);
        payRequest.setBankName(bankName);
        // The router receives the account holder's name and identity number from the user record
        // together with the chosen card; a manually entered card reaches it with a blank bank
        // name.
        Response<PayRouterResponse> payRouterResponse = this.payService.payRouter(payRequest);
        if(! payRouterResponse.isSuccess()) {
            throw new ApplicationException(payRouterResponse.getMsg());
        }
        PayRouterResponse payRouter = payRouterResponse.getData();
        // Route and channel codes come straight from the router's answer, and the branches below
        // compare only the channel code.
        payRouteVO.setPayType(payRouter.getPayRouter().getCode());
        payRouteVO.setPayChannel(payRouter.getPaymentChannel().getCode());
        // The notify URL is built for every route but is sent only with the quick-pay repayment
        // request.
        String notifyUrl = apolloConfigUtil.getApiWebPath() + "/order/notify/lianlian";

        //中金快捷支付
        if(payRouteVO.getPayChannel().equals(PaymentChannelEnum.ZJ_QUICKPAY.getCode())) {
            LOGGER.info("====支付路由为：快捷支付，userCode:{}=======", userCode);
            String acceptNoCache = (String) redisClient.get(zjCacheKey, userCode);
            // The early return skips payService.repayment, so this call's amount and card are sent
            // nowhere. The response carries the cached number, needVerifyCode, the masked mobile,
            // the amount and the route codes.
            if (StringUtils.isNotEmpty(acceptNoCache)) {
                LOGGER.info("====快捷支付用户未输入验证码重新发起支付，取缓存，acceptNo：{}，userCode:{}====", acceptNoCache, userCode);
                //用户未输入验证码就重新发起支付时，沿用缓存的受理号
                payRouteVO.setAcceptNo((String) redisClient.get(zjCacheKey, userCode));
                payRouteVO.setNeedVerifyCode(Boolean.TRUE);
                return payRouteVO;
            }

            payRouteVO.setNeedVerifyCode(Boolean.TRUE);
            //发送验证码
            RepaymentRequest repaymentRequest = new RepaymentRequest();
            repaymentRequest.setAcctName(user.getName());
            repaymentRequest.setBindMobile(mobile);
            repaymentRequest.setBizNo(tradeInfo.getTradeNo());
            repaymentRequest.setCardNo(cardNo);
            repaymentRequest.setBankName(bankName);
            repaymentRequest.setIdNo(user.getIdentityNo());
            repaymentRequest.setMobile(user.getMobile());
            repaymentRequest.setPaymentChannelEnum(PaymentChannelEnum.ZJ_QUICKPAY);
            repaymentRequest.setPaymentSysEnum(PaymentSysEnum.QSYQ);
            repaymentRequest.setRegisterDate(user.getGmtCreate());
            repaymentRequest.setRepayAmount(String.valueOf(repaymentAmount));
            repaymentRequest.setRepaymentTypeEnum(RepaymentTypeEnum.COMMON);
            repaymentRequest.setUserCode(userCode);
            repaymentRequest.setFlagChnl(OsTypeEnum.getByDesc(appClient));
            // The infoOrder JSON from packageInfoOrder carries the trade, bill numbers, amount,
            // user, card and order type along with the repayment request.
            repaymentRequest.setInfoOrder(packageInfoOrder(tradeInfo, billNos, repaymentAmount, user, cardNo, type));
            repaymentRequest.setPartnerTypeEnum(PartnerTypeEnum.PARTNER_QSYQ);
            repaymentRequest.setNotifyUrl(notifyUrl);
            repaymentRequest.setMoneyTypeEnum(moneyTypeEnum);
            Response<RepaymentResponse> repaymentResponse = this.payService.repayment(repaymentRequest);
            if (!repaymentResponse.isSuccess()) {
                throw new ApplicationException(repaymentResponse.getMsg());
            }
            // A successful transport response can still hold a non-zero business code. Any
            // non-zero code is reported with a generic failure message, and the service's own
            // message goes only to the log.
            if(repaymentResponse.getData().getCode() != 0) {
                LOGGER.info("======发送还款短信失败:{},mobile:{},userCode:{}=======", repaymentResponse.getData().getMessage(), mobile, userCode);
                throw new ApplicationException("支付失败");
            }
            // The repayment data is cast to a fastjson JSONObject. Its acceptNo is returned and
            // cached for UserProfileConsts.ZJ_PAY_KEY_TIME, which is the value the early-return
            // path above reads.
            com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject)repaymentResponse.getData().getRepaymentData();
            payRouteVO.setAcceptNo(jsonObject.getString("acceptNo"));
            redisClient.set(zjCacheKey, payRouteVO.getAcceptNo(), UserProfileConsts.ZJ_PAY_KEY_TIME, userCode);
            LOGGER.info("===中金快捷支付入缓存，userCode:{},AcceptNo:{}====", userCode, payRouteVO.getAcceptNo());

            //合利宝代扣
        } else if(payRouteVO.getPayChannel().equals(PaymentChannelEnum.HELIBAO_PAY.getCode())) {
            LOGGER.info("====支付路由为：合利宝代扣，userCode:{}=======", userCode);
            // The SMS is sent before the code is cached, so a failed send throws without leaving a
            // code in Redis. On success the code is kept under the mobile-based key for
            // OrderConsts.CACHE_THREE_HOUR.
            String verifyCode = RandomUtil.getVerifyCode(6);
            sendSms(mobile, verifyCode, String.valueOf(repaymentAmount), cardNo);
            redisClient.set(verifyCodeCacheKey, verifyCode, OrderConsts.CACHE_THREE_HOUR, mobile);
            payRouteVO.setNeedVerifyCode(Boolean.TRUE);
        } else if(payRouteVO.getPayChannel().equals(PaymentChannelEnum.LIANLIAN_PAY.getCode())) {
            LOGGER.info("====支付路由为：连连支付，userCode:{}=======", userCode);
            // Neither the LIANLIAN route nor an unrecognized route asks for a code; both return
            // the route data without another pay-service call.
            payRouteVO.setNeedVerifyCode(Boolean.FALSE);
        } else {
            LOGGER.info("====支付路由为：连连支付，userCode:{}=======", userCode);
            payRouteVO.setNeedVerifyCode(Boolean.FALSE);
        }
        return payRouteVO;
    }

    /**
     * Serializes the payment context to JSON with fastjson: trade number, the current time as paid
     * date, bill numbers, amount, user code, card number and product category. The order type is
     * INNER only when type equals the PAYFEE code. Any other value, including the service-fee
     * code, records PRE_CHARGE_SERVICE_FEE.
     */
    public String packageInfoOrder(TradeInfoResponse tradeInfo, List<String> billNos, Double payAmount, User user, String cardNum, Integer type) {
        PaidNotifyVO paidNotifyVO = new PaidNotifyVO();
        paidNotifyVO.setTradeNo(tradeInfo.getTradeNo());
        paidNotifyVO.setPaidDate(new Date());
        paidNotifyVO.setBillNos(billNos);
        paidNotifyVO.setRepaymentAmount(payAmount);
        paidNotifyVO.setUserCode(user.getUserCode());
        paidNotifyVO.setBankNo(cardNum);
        paidNotifyVO.setProductCategory(tradeInfo.getProductCategory());
        paidNotifyVO.setOrderType((PayTypeEnum.PAYFEE.getCode() == type ? TradeTypeEnum.INNER.getType() : TradeTypeEnum.PRE_CHARGE_SERVICE_FEE.getType()));
        return JSONObject.toJSONString(paidNotifyVO);
    }

    /**
     * Sends the payment verification code through the SMS service with template code XJDR_NEW_0019
     * and type 1, filling VERIFY_CODE, the last four card digits and the amount. A null result and
     * an unsuccessful result both log the phone and throw the same verification-code-failure
     * ApplicationException.
     */
    private void sendSms(String mobile, String verifyCode, String amount, String bankNo) {
        SingleSmsSendRequestRO requestRO = new SingleSmsSendRequestRO();
        requestRO.setPhone(mobile);
        requestRO.setType(1);
        requestRO.setBizCode("XJDR_NEW_0019");
        Map<String, String> replaceParam = Maps.newHashMap();
        replaceParam.put("VERIFY_CODE", verifyCode);
        replaceParam.put("bankNo", StringUtils.right(bankNo, 4));
        replaceParam.put("amount", amount);
        requestRO.setReplaceParam(replaceParam);
        Result<Boolean> result = smsMsgService.send(requestRO);
        if (null == result) {
            LOGGER.info("send pay router verifyCode fail,phone:" + mobile);
            throw new ApplicationException("验证码发送失败");
        } else {
            if (result.isSuccess()) {
                LOGGER.info("send pay router verifyCode success,phone:" + mobile);
            } else {
                LOGGER.info("send pay router verifyCode fail,phone:" + mobile);
                throw new ApplicationException("验证码发送失败");
            }
        }
    }
}
