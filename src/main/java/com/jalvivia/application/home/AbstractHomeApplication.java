/*
 * Builds the home-page payload for a lending app: banners, ads, rolling loan messages and a center
 * panel describing the current user's credit and latest trade. getHomeVO is the entry point. It
 * gathers banners, then the rolling messages, then the center panel, and then filters ads by the
 * borrow status that panel carries. The center panel comes from getUserHomeInfo, which triggers a
 * quota evaluation and reads the category limit and the user quota. It then hands off to
 * getTradeInfo to derive a borrow status, button text and jump URL from the latest trade.
 * Subclasses supply the category and product codes, and request context is read from
 * RequestLocalInfo throughout.
 */
package com.jalvivia.application.home;

import com.jalvivia.application.HomeApplication;
import com.jalvivia.application.OrderApplication;
import com.jalvivia.application.UserProfileApplication;
import com.jalvivia.application.enums.AppCodeInnerEnum;
import com.jalvivia.application.enums.AppRequestTypeEnum;
import com.jalvivia.application.enums.BorrowStatusEnum;
import com.jalvivia.application.enums.HomeRouteEnum;
import com.jalvivia.application.enums.ProductCategoryEnum;
import com.jalvivia.application.enums.UserProfileJumpTypeEnum;
import com.jalvivia.application.enums.error.UserProfileErrorCodeEnum;
import com.jalvivia.application.utils.JsonMessageUtils;
import com.jalvivia.application.utils.RedisUtils;
import com.jalvivia.application.utils.VersionUtils;
import com.jalvivia.application.vo.RequestBasicInfo;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.home.BaseHomeCenterVO;
import com.jalvivia.application.vo.home.HomeVO;
import com.jalvivia.application.vo.home.QSYQHomeCenterVO;
import com.jalvivia.application.vo.home.UserHomeInfoVO;
import com.jalvivia.application.vo.product.AdvertismentVO;
import com.jalvivia.application.vo.product.ApplyAgainResult;
import com.jalvivia.application.vo.product.BannerVO;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.common.message.MainPageMessage;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.common.utils.DecimalUtils;
import com.jalvivia.common.utils.SensitiveInfoUtils;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.service.advertisment.AdvertismentService;
import com.jalvivia.service.product.ProductService;
import com.jalvivia.xjd.product.facade.ProductFacade;
import com.jalvivia.xjd.product.facade.result.Product;
import com.jalvivia.xjd.product.facade.result.ProductCategory;
import com.jalvivia.xjd.trade.client.trade.TradeQueryService;
import com.jalvivia.xjd.trade.client.trade.request.QueryUserLatestTradeRequest;
import com.jalvivia.xjd.trade.client.trade.request.QueryUserTradeRequest;
import com.jalvivia.xjd.trade.client.trade.response.MainPageMsgResponse;
import com.jalvivia.xjd.trade.client.trade.response.TradeInfoResponse;
import com.jalvivia.xjd.trade.client.trade.response.UserTradeListResponse;
import com.jalvivia.xjd.trade.client.vo.BillVO;
import com.jalvivia.xjd.trade.client.vo.TradeStatusHistoryVO;
import com.jalvivia.xjd.trade.client.vo.TradeVO;
import com.jalvivia.xjd.trade.common.enums.TradeCloseTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeStatusEnum;
import com.jalvivia.xjd.user.client.UserBankService;
import com.jalvivia.xjd.user.client.UserContactService;
import com.jalvivia.xjd.user.client.UserInfoService;
import com.jalvivia.xjd.user.client.UserQuotaService;
import com.jalvivia.xjd.user.client.UserService;
import com.jalvivia.xjd.user.client.enums.BindCardValidStatusEnum;
import com.jalvivia.xjd.user.client.enums.FrozenCodeEnum;
import com.jalvivia.xjd.user.client.enums.UserQuotaEnum;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserBankInfo;
import com.jalvivia.xjd.user.client.response.UserFrozen;
import com.jalvivia.xjd.user.client.response.UserQuotaResponse;
import com.jalvivia.youqian.cms.client.CmsBannerService;
import com.jalvivia.youqian.cms.domain.CmsBannerVo;
import com.jalvivia.youqian.cms.enums.AppTypeEnum;
import com.jalvivia.youqian.cms.enums.LocationTypeEnum;
import com.jalvivia.youqian.cms.enums.PageTypeEnum;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Subclasses choose which product category the page serves through the abstract code methods, and
 * every other step of the flow is shared. Failed remote responses are turned into
 * ApplicationException, except in the ad and rolling-message lookups, which fall back instead.
 */
@Component
public abstract class AbstractHomeApplication implements BaseHomeApplication {
    private static final Log LOGGER = LogFactory.getLog(AbstractHomeApplication.class);
    /**
     * 未付服务费
     */
    private static  final String SERVICE_NOT_PAY = "SERVICE_NOT_PAY";
    @Autowired
    private AdvertismentService advertismentService;
    @Autowired
    private ProductService productService;
    @Autowired
    private UserQuotaService userQuotaService;
    @Autowired
    private UserInfoService userInfoService;
    @Autowired
    private UserService userService;
    @Autowired
    private UserContactService userContactService;
    @Autowired
    private UserProfileApplication userProfileApplication;
    @Autowired
    private TradeQueryService tradeQueryService;
    @Autowired
    private OrderApplication orderApplication;
    @Autowired
    private ProductFacade productFacade;
    @Autowired
    private UserBankService userBankService;

    @Autowired
    private ApolloConfigUtil apolloConfigUtil;

    @Autowired
    private CmsBannerService cmsBannerService;

    @Autowired
    private RedisUtils redisUtils;

    @Autowired
    protected JsonMessageUtils jsonMessageUtils;


    /**
     * Category code used for the quota, trade and product lookups and compared with XJDRALL when
     * filtering ads. It must be non-null, because showAdsList calls equals on it directly.
     */
    abstract String getCategoryCode();

    /**
     * Only copied onto the HomeVO in getHomeVO. No lookup in this class depends on it.
     */
    abstract String getProductCode();

    abstract String getTemplateCode();


    /**
     * Loads the shelved CMS banners for the caller's app type and location and maps each one to a
     * BannerVO. It then decides whether to show them from the login state and the trade state.
     * Anonymous users get the banners. Logged-in users with a non-blank request category other
     * than XJDRALL get an empty list. Everyone else gets the banners unless the first open trade
     * exists and is past the pre-loan statuses.
     */
    public List<BannerVO> getBannerList() {
        List<BannerVO> bannerList = new ArrayList<>();
        String appClient = RequestLocalInfo.getRequestBasicInfo().getAppClient();
        String appCode = RequestLocalInfo.getRequestBasicInfo().getAppCode();
        // Only a client equal to the WAP description selects the H5 location. Any other value,
        // including a null client, selects APP.
        LocationTypeEnum locationType = AppRequestTypeEnum.WAP.getDesc().equals(appClient) ? LocationTypeEnum.H5 : LocationTypeEnum.APP;
        AppCodeInnerEnum appCodeInnerEnum = AppCodeInnerEnum.getByCode(appCode);
        // The default is JIN_YI_DAI. Only the XJDR code switches to the JYD_XJDR app type, and the
        // default branch repeats the initial value.
        AppTypeEnum appTypeEnum = AppTypeEnum.JIN_YI_DAI;
        switch (appCodeInnerEnum){
            case JYD:
                appTypeEnum = AppTypeEnum.JIN_YI_DAI;
                break;
            case XJDR:
                appTypeEnum = AppTypeEnum.JYD_XJDR;
                break;
            default:
                appTypeEnum = AppTypeEnum.JIN_YI_DAI;
        }

        List<CmsBannerVo> banners = cmsBannerService.getShelveBannerByLocation(appTypeEnum, locationType);
        // With no CMS banners the method returns before any user or trade lookup, so an empty
        // shelf costs no trade query.
        if (CollectionUtils.isEmpty(banners)) {
            LOGGER.info("get cms banners empty");
            return bannerList;
        }
        LOGGER.info("======get cms banners size:{}======", banners.size());
        // Title comes from the CMS comment field, and both hurl and url receive the same jump URL.
        for (CmsBannerVo cms : banners) {
            BannerVO bannerVO = new BannerVO();
            bannerVO.setTitle(cms.getComment());
            bannerVO.setHurl(cms.getJumpUrl());
            bannerVO.setPicUrl(cms.getPictureUrl());
            bannerVO.setUrl(cms.getJumpUrl());
            bannerList.add(bannerVO);
        }
        //如果没有登陆 直接返回
        String userCode = RequestLocalInfo.getCurrentUser() == null ? null : RequestLocalInfo.getCurrentUser().getUserCode();
        // This category is read from the request info, not from getCategoryCode(), so the subclass
        // category does not influence this check.
        String categoryCode = RequestLocalInfo.getRequestBasicInfo().getCategoryCode();
        if (userCode == null) {
            return bannerList;
        }else if(StringUtils.isNotBlank(categoryCode) && !categoryCode.equals(ProductCategoryEnum.XJDRALL.getCategoryCode())){
            return ListUtils.EMPTY_LIST;
        }

        // Only unclosed trades are requested, so a user whose trades are all closed ends at the
        // final return and sees the banners.
        QueryUserTradeRequest request = new QueryUserTradeRequest();
        request.setUserCode(userCode);
        request.setClosed(false);

        Response<UserTradeListResponse> userTradeListResponse = tradeQueryService.queryUserTradeList(request);
        // A failed trade query throws. getHomeVO calls this method outside its try block, so the
        // error fails the whole home page.
        if (!userTradeListResponse.isSuccess()) {
            throw new ApplicationException(userTradeListResponse.getMsg());
        }

        if (userTradeListResponse.getData()!=null && !CollectionUtils.isEmpty(userTradeListResponse.getData().getTradeList())) {
            // Only the first entry of the list is inspected. Its position depends on the order
            // returned by the trade service.
            TradeVO tradeVO = userTradeListResponse.getData().getTradeList().get(0);
            // These statuses cover service-fee waiting, creation, initial, audit waiting, loan
            // waiting and pay retry. A first trade in any other status hides the banners.
            final TradeStatusEnum[] auditEnums = new TradeStatusEnum[]{TradeStatusEnum.SERVICEFEE_WATTING,TradeStatusEnum.CREATE_SUCCESS, TradeStatusEnum.INIT, TradeStatusEnum.AUDIT_WATTING, TradeStatusEnum.LOAN_WAITTING, TradeStatusEnum.PAY_RETRY};
            if (tradeVO != null && ArrayUtils.contains(auditEnums, tradeVO.getTradeStatus())) {
                return bannerList;
            } else {
                return ListUtils.EMPTY_LIST;
            }
        }
        // Reached when the response has no data or an empty trade list.
        return bannerList;

    }


    /**
     * Any exception from the ad service is logged at info level and the empty list created above
     * is returned. An ad failure therefore leaves the page without ads instead of failing it.
     */
    public List<AdvertismentVO> getAdvertismentList() {
        List<AdvertismentVO> advertismentList = new ArrayList<>();
        try {
            advertismentList = advertismentService.getAdvertismentList(true);
        } catch (Exception e) {
            LOGGER.info("获取首页广告异常,e:" + e);
        }
        return advertismentList;
    }

    /**
     * Starts from the category's upper limit as the displayed amount, with the evaluate flag off,
     * a 0 percent and the waiting-assessment date text. For a logged-in user whose quota counts as
     * credited, it switches to the my-quota caption and the assessment date. When available credit
     * is positive, it also shows that credit, its share of the limit and the upgrade link. Every
     * other field is copied straight from UserHomeInfoVO.
     */
    public BaseHomeCenterVO getHomeCenterVO() {
        String userCode = RequestLocalInfo.getCurrentUser() == null ? null : RequestLocalInfo.getCurrentUser().getUserCode();
        UserHomeInfoVO userHomeInfoVO = getUserHomeInfo(userCode, getCategoryCode());
        Double cash = userHomeInfoVO.getCreditLimit();
        QSYQHomeCenterVO qsyqHomeCenterVO = new QSYQHomeCenterVO();
        qsyqHomeCenterVO.setCreditLimit(DecimalUtils.roundOff(cash));
        boolean hasAvailableCredit = false;
        String creditTxt = "最高可借/元";
        String quotaDate = "等待评估";
        qsyqHomeCenterVO.setQuatoDate(quotaDate);
        qsyqHomeCenterVO.setEvaluate(false);
        qsyqHomeCenterVO.setQuotaPercent(0D);
        if (StringUtils.isNotBlank(userCode) && userHomeInfoVO.isCredit()) {
            qsyqHomeCenterVO.setEvaluate(true);
            creditTxt = "我的额度/元";
            // A null or non-positive available credit gives a text value instead of a number. In
            // that case hasAvailableCredit stays false and cash stays at the category limit.
            if (userHomeInfoVO.getAvailableCredit() == null || userHomeInfoVO.getAvailableCredit() <= 0) {
                qsyqHomeCenterVO.setAvailableCredit("信用评分不足");
            } else {
                qsyqHomeCenterVO.setNoAvailableCredit(false);
                hasAvailableCredit = true;
                cash = userHomeInfoVO.getAvailableCredit();
                BigDecimal availableCredit = new BigDecimal(userHomeInfoVO.getAvailableCredit());
                qsyqHomeCenterVO.setAvailableCredit(DecimalUtils.roundOff(availableCredit.doubleValue()));
                // The percent is available credit over the category limit, rounded half-up to two
                // places. For example, 3000 available of a 5000 limit gives 0.60.
                double percent = availableCredit.divide(new BigDecimal(userHomeInfoVO.getCreditLimit()), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                qsyqHomeCenterVO.setQuotaPercent(percent);
                qsyqHomeCenterVO.setShowUpgradeQuota(Boolean.TRUE);
                qsyqHomeCenterVO.setUpgradeQuotaRedirectUrl(UserProfileJumpTypeEnum.ACTION_LIST.getJumpUrl());
            }
            // A blank quota date falls back to the waiting text, and any other value is prefixed
            // with the assessment-time label.
            quotaDate = StringUtils.isBlank(userHomeInfoVO.getQuotaDate()) ? "等待评估" : "评估时间：" + userHomeInfoVO.getQuotaDate();
            qsyqHomeCenterVO.setQuatoDate(quotaDate);
        }
        qsyqHomeCenterVO.setButtonJumpUrl(userHomeInfoVO.getButtonJumpUrl());
        qsyqHomeCenterVO.setButtonMsg(userHomeInfoVO.getButtonMsg());
        qsyqHomeCenterVO.setCreditTxt(creditTxt);
        // The borrow-amount list uses the category limit unless a positive available credit
        // replaced cash above. The flag tells the product service which of the two it received.
        qsyqHomeCenterVO.setBorrowCashList(productService.getBorrowCashList(cash, hasAvailableCredit));
        qsyqHomeCenterVO.setBorrowStatus(userHomeInfoVO.getBorrowStatus());
        qsyqHomeCenterVO.setOrderInfo(userHomeInfoVO.getOrderInfoVO());
        qsyqHomeCenterVO.setVerifyInfos(userHomeInfoVO.getVerifyInfos());
        qsyqHomeCenterVO.setTips(userHomeInfoVO.getTips());
        qsyqHomeCenterVO.setBottomTips(userHomeInfoVO.getBottomTips());
        qsyqHomeCenterVO.setServiceFee(userHomeInfoVO.getServiceFee());
        qsyqHomeCenterVO.setProtocolName(userHomeInfoVO.getProtocolName());
        qsyqHomeCenterVO.setMemberProtocolIsShow(userHomeInfoVO.getMemberProtocolIsShow());
        qsyqHomeCenterVO.setMemberProtocolUrl(userHomeInfoVO.getMemberProtocolUrl());
        qsyqHomeCenterVO.setAuditCountdown(userHomeInfoVO.getAuditCountdown());
        qsyqHomeCenterVO.setServiceFeeTips(userHomeInfoVO.getServiceFeeTips());
        qsyqHomeCenterVO.setAuthButtonMsgIsShow(userHomeInfoVO.getAuthButtonMsgIsShow());
        return qsyqHomeCenterVO;
    }

    /**
     * Final, so every subclass builds the page in the same order. The center VO must be built
     * before the ads, because ad filtering needs its borrow status. Only the message lookup is
     * protected by a try block.
     */
    @Override
    public final HomeVO getHomeVO() {
        List<BannerVO> bannerVOList = getBannerList();
        List<MainPageMessage> mainPageMessages = new ArrayList<>();
        try {
            Response<List<MainPageMsgResponse>> listResponse = tradeQueryService.queryLatestTrade();
            // A failed response, an empty list and a thrown exception all end with the messages
            // read by readOSSMessage.
            if (listResponse.isSuccess() && CollectionUtils.isNotEmpty(listResponse.getData())) {
                this.addMainPageMessages(listResponse.getData(), mainPageMessages);
            } else {
                mainPageMessages = jsonMessageUtils.readOSSMessage();
            }
        }catch (Exception e){
            mainPageMessages = jsonMessageUtils.readOSSMessage();
        }

        BaseHomeCenterVO baseHomeCenterVO = getHomeCenterVO();
        // Ads are fetched first and then narrowed by the borrow status that getHomeCenterVO placed
        // on the center VO.
        List<AdvertismentVO> adsList = showAdsList(getAdvertismentList(), baseHomeCenterVO.getBorrowStatus());
        HomeVO homeVO = new HomeVO(adsList, bannerVOList);
        homeVO.setCenterVO(baseHomeCenterVO);
        homeVO.setCategoryCode(getCategoryCode());
        homeVO.setProductCode(getProductCode());
        // The template code is taken from the center VO, not from getTemplateCode().
        homeVO.setTemplateCode(baseHomeCenterVO.getTemplateCode());
        homeVO.setMsgList(mainPageMessages);
        return homeVO;

    }

    /**
     * 获取主页待消息内容
     *
     * @param data
     * @param mainPageMessages
     */
    private void addMainPageMessages(List<MainPageMsgResponse> data, List<MainPageMessage> mainPageMessages) {

        // Appends to the caller's list instead of returning a new one, producing exactly one
        // message per response entry. The mobile number passes through
        // SensitiveInfoUtils.mobilePhone before it is embedded in either wording.
        for (MainPageMsgResponse datum : data) {
            MainPageMessage mainPageMessage = new MainPageMessage();
            //金额是1000时显示提额消息
            if (DecimalUtils.isSame(datum.getBorrowCapital(),"1000")){
                mainPageMessage.setMsg("用户"+SensitiveInfoUtils.mobilePhone(datum.getMobile())+"按时还款，已提额至"+datum.getBorrowCapital()+"元");
            }else {
                mainPageMessage.setMsg("用户"+SensitiveInfoUtils.mobilePhone(datum.getMobile())+"刚刚成功借款" +datum.getBorrowCapital()+"元");
            }
            mainPageMessages.add(mainPageMessage);
        }
    }

    /**
     * 判断显示的广告内容是否和用户的订单状态相符合
     *
     * @param advs
     * @param orderStatus
     * @return
     */
    private List<AdvertismentVO> showAdsList(List<AdvertismentVO> advs, Integer orderStatus) {
        // Each branch keeps ads only when the page category is XJDRALL, so any other category
        // always yields an empty list. For XJDRALL the borrow status picks the page type.
        // AWAIT_BORROW selects the home page, the audit statuses select the audit page, REPAY
        // selects the bill page, REFUSE selects the reject page, and any other status selects the
        // site-wide ALL type.
        List<AdvertismentVO> adsList = new ArrayList<AdvertismentVO>();
        // The pending, service-fee and pending-failed statuses all share the audit page.
        final int[] auditEnum = new int[]{BorrowStatusEnum.PENDING.getCode(), BorrowStatusEnum.SERVICE.getCode(),
                BorrowStatusEnum.PENDING_FAILD.getCode()};
        // A null or empty ad list returns the empty result without reading orderStatus.
        if (CollectionUtils.isNotEmpty(advs)) {
            if (getCategoryCode().equals(ProductCategoryEnum.XJDRALL.getCategoryCode()) && (orderStatus) == BorrowStatusEnum.AWAIT_BORROW.getCode()) {
                for (int i = 0; i < advs.size(); i++) {
                    if (advs.get(i).getPageType() == PageTypeEnum.HOMEPAGE.getType()) {
                        adsList.add(advs.get(i));
                    }
                }
            } else if (getCategoryCode().equals(ProductCategoryEnum.XJDRALL.getCategoryCode()) && ArrayUtils.contains(auditEnum, orderStatus.intValue())) {
                for (int i = 0; i < advs.size(); i++) {
                    if (advs.get(i).getPageType() == PageTypeEnum.AUDITPAGE.getType()) {
                        adsList.add(advs.get(i));
                    }
                }
            } else if (getCategoryCode().equals(ProductCategoryEnum.XJDRALL.getCategoryCode()) && (orderStatus) == BorrowStatusEnum.REPAY.getCode()) {
                for (int i = 0; i < advs.size(); i++) {
                    if (advs.get(i).getPageType() == PageTypeEnum.BILLPAGE.getType()) {
                        adsList.add(advs.get(i));
                    }
                }
            } else if (getCategoryCode().equals(ProductCategoryEnum.XJDRALL.getCategoryCode()) && (orderStatus) == BorrowStatusEnum.REFUSE.getCode()) {
                for (int i = 0; i < advs.size(); i++) {
                    if (advs.get(i).getPageType() == PageTypeEnum.REJECTPAGE.getType()) {
                        adsList.add(advs.get(i));
                    }
                }
            //全站显示
            } else {
                // The category test is repeated inside the loop, so non-XJDRALL categories add
                // nothing here either.
                for (int i = 0; i < advs.size(); i++) {
                    if (advs.get(i).getPageType() == PageTypeEnum.ALL.getType() && getCategoryCode().equals(ProductCategoryEnum.XJDRALL.getCategoryCode())) {
                        adsList.add(advs.get(i));
                    }
                }
            }
        }
        return adsList;
    }


    /**
     * 从评估信息部分取出数据，包括借款额度，状态，评估日期等
     *
     * @param userCode userCode
     * @return UserHomeInfoVO
     */
    private UserHomeInfoVO getUserHomeInfo(String userCode, String productCategory) {
        // The quota evaluation runs before any quota read, so the getQuota call further down
        // happens after it. Anonymous users skip it.
        if (StringUtils.isNotBlank(userCode)) {
            // The current user is non-null here, because callers derive a non-blank userCode from
            // it.
            String mobile = RequestLocalInfo.getCurrentUser().getMobile();
            orderApplication.evaluateQuota(mobile, userCode, productCategory);
        }

        UserHomeInfoVO userHomeInfo = new UserHomeInfoVO();
        Response<ProductCategory> productCategoryResponse = productFacade.getCategoryByCode(productCategory);
        // A failed category lookup throws before anything is shown, for logged-in and anonymous
        // users alike.
        if (!productCategoryResponse.isSuccess()) {
            throw new ApplicationException(productCategoryResponse.getMsg());
        }
        // The credit limit is the category's upper amount, rounded. Later percent calculations
        // divide by this value.
        userHomeInfo.setCreditLimit(DecimalUtils.round(new BigDecimal(productCategoryResponse.getData().getMoneyUpper())));
        userHomeInfo.setRollMessage(apolloConfigUtil.getAppHomeRollMessage());

        // Requests whose from value is react get the borrow-now caption. All others keep the
        // confirm-borrow caption.
        String buttonMsg = "确认借款";
        if("react".equals(RequestLocalInfo.getRequestBasicInfo().getFrom())){
            buttonMsg = "立即借款";
        }
        //未登录
        if (StringUtils.isEmpty(userCode)) {
            // The anonymous path always uses the confirm caption and the login route, whatever the
            // request's from value.
            userHomeInfo.setButtonMsg("确认借款");
            userHomeInfo.setButtonJumpUrl(HomeRouteEnum.LONGIN.getJumpUrl());
            return userHomeInfo;
        }
        //userCode存在
        Response<UserQuotaResponse> quotaResponse = userQuotaService.getQuota(userCode, productCategory);
        if (!quotaResponse.isSuccess()) {
            throw new ApplicationException(quotaResponse.getMsg());
        }

        UserQuotaResponse userQuota = quotaResponse.getData();

        UserQuotaEnum userQuotaEnum = userQuota.getUserQuotaEnum();
        Date quotaModifiedTime = userQuota.getModifiedTime();

        // The quota date shown on the page is the quota record's last modification time.
        userHomeInfo.setQuotaDate(DateUtil.convertPointDateToString(quotaModifiedTime));

        userHomeInfo.setAvailableCredit(userQuota.getQuota());
        // A null available credit counts as 0. For example, 0 over a 5000 limit stores a percent
        // of 0.00.
        userHomeInfo.setPercent(new BigDecimal(userHomeInfo.getAvailableCredit() == null ? 0D : userHomeInfo.getAvailableCredit()).divide(new BigDecimal(userHomeInfo.getCreditLimit()), 2, BigDecimal.ROUND_HALF_UP).doubleValue());
        // The user counts as credited for score-lacking, wait-a-month and passed quotas. Any other
        // quota state leaves the center panel at its defaults.
        boolean isCredit = userQuotaEnum == UserQuotaEnum.CREDIT_SCORE_LACK || userQuotaEnum == UserQuotaEnum.NEED_WAIT_MONTH || userQuotaEnum == UserQuotaEnum.PASS;
        userHomeInfo.setCredit(isCredit);

        //处理最近一笔交易
        getTradeInfo(userCode, productCategory, userHomeInfo);
        // Any status other than AWAIT_BORROW keeps the button text and route that getTradeInfo
        // chose. Only AWAIT_BORROW continues to the freeze and profile checks.
        if(userHomeInfo.getBorrowStatus() != BorrowStatusEnum.AWAIT_BORROW.getCode()){
            return userHomeInfo;
        }

        //冻结并且未超过30天
        boolean creditFreeze = (userQuotaEnum == UserQuotaEnum.CREDIT_SCORE_LACK
                || userQuotaEnum == UserQuotaEnum.NEED_WAIT_MONTH)
                && DateUtil.diffDate(new Date(), quotaModifiedTime) < 30;
        // A freeze applies to the score-lacking and wait-a-month states when fewer than 30 days
        // have passed since the quota changed. For example, a change 10 days ago gives a
        // difference of 10. The popup date is then now plus 30 minus 10, which is 20 days ahead.
        if (creditFreeze) {
            userHomeInfo.setButtonMsg(buttonMsg);
            userHomeInfo.setButtonJumpUrl(String.format(HomeRouteEnum.CREDIT_FREEZE_POP.getJumpUrl(),
                    "很抱歉",
                    String.format(HomeApplication.CREDIT_FREEZE_CONTENT, DateUtil.getDate(DateUtil.addDate(new Date(), 30 - DateUtil.diffDate(new Date(), quotaModifiedTime)))),
                    "知道了"));
            return userHomeInfo;
        }

        // A complete basic profile and a non-null quota lead to the borrow-confirm route.
        // Otherwise the code falls through to the user-profile route.
        boolean profilePass = userProfileApplication.basicAllComplete(userCode, productCategory);
        if (profilePass && userQuota.getQuota() != null) {
            if(userHomeInfo.getBorrowStatus() == BorrowStatusEnum.AWAIT_BORROW.getCode()) {
                userHomeInfo.setButtonMsg(buttonMsg);
                userHomeInfo.setButtonJumpUrl(HomeRouteEnum.BORROW_CONFIRM.getJumpUrl());
            }
            return userHomeInfo;
        }

        //认证未通过
        userHomeInfo.setButtonMsg(buttonMsg);
        // Reached when the profile is incomplete or the quota is null.
        userHomeInfo.setButtonJumpUrl(HomeRouteEnum.USER_PROFILE.getJumpUrl());
        return userHomeInfo;
    }


    /**
     * 处理每笔订单的交易状态
     *
     * @param userCode        userCode
     * @param productCategory productCategory
     * @param userHomeInfo    userHomeInfo
     */
    private void getTradeInfo(String userCode, String productCategory, UserHomeInfoVO userHomeInfo) {
        // Derives the borrow status, button and tips from the user's latest trade in the category.
        // When there is no trade it returns without setting anything, so the fields keep
        // UserHomeInfoVO's defaults. Failed user, product, trade or bank responses throw, and a
        // missing user throws the profile-not-exist error.
        RequestBasicInfo requestBasicInfo = RequestLocalInfo.getRequestBasicInfo();
        QueryUserLatestTradeRequest queryUserLatestTradeRequest = new QueryUserLatestTradeRequest(userCode, productCategory, false);
        Response<TradeInfoResponse> tradeInfoResponse = tradeQueryService.queryUserLatestTradeByUserCodeAndTradeCategory(queryUserLatestTradeRequest);
        if (!tradeInfoResponse.isSuccess()) {
            throw new ApplicationException(tradeInfoResponse.getMsg());
        }
        TradeInfoResponse tradeInfo = tradeInfoResponse.getData();
        if (tradeInfo == null) {
            return;
        }

        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if (!userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getMsg());
        }
        User user = userResponse.getData();
        if (user == null) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_NO_EXIST);
        }

        Response<Product> productResponse = productFacade.getProductDetail(tradeInfo.getProductCode(), false);
        if (!productResponse.isSuccess()) {
            throw new ApplicationException(productResponse.getMsg());
        }
        // The repayment bills, together with the trade, user and product, are folded into the
        // order info VO by transfer2vo.
        List<BillVO> billVOList = orderApplication.getRepayOrderBills(userCode, productCategory, "2");
        userHomeInfo.setOrderInfoVO(userHomeInfo.transfer2vo(tradeInfoResponse.getData(), billVOList, user, productResponse.getData()));
        userHomeInfo.setVerifyInfos(orderApplication.getOrderVerify(tradeInfo));
        // When no later block matches, the defaults are the pending status, the view-details
        // caption and the borrow-detail route.
        int borrowStatus = BorrowStatusEnum.PENDING.getCode();
        String buttonMsg = "查看详情";
        String buttonJumpUrl = HomeRouteEnum.BORROW_DETAIL.getJumpUrl();
        TradeStatusEnum tradeStatusEnum = tradeInfo.getOrderStatus();
        TradeCloseTypeEnum tradeCloseTypeEnum = tradeInfo.getTradeCloseTypeEnum();

        // The status checks below run in a fixed order and each later match overwrites
        // borrowStatus. The default is PENDING, then CLOSED gives AWAIT_BORROW, then an
        // audit-reject freeze gives REFUSE, then an unpaid service fee is handled, then a rebind
        // card gives PENDING_FAILD, then repayment waiting or overdue gives REPAY, and last an
        // XJDRALL trade waiting on its service fee gives SERVICE. Reordering these blocks changes
        // which status wins.
        if (tradeStatusEnum.equals(TradeStatusEnum.CLOSED)) {
            borrowStatus = BorrowStatusEnum.AWAIT_BORROW.getCode();
        }
        //审核拒绝冻结
        if (tradeStatusEnum.equals(TradeStatusEnum.CLOSED) && tradeCloseTypeEnum.equals(TradeCloseTypeEnum.AUDIT_REJECT) && auditRejectFreeze(user, productCategory)) {
            // orderRefuse is set only here. It requires the closed trade to have been closed by an
            // audit reject while auditRejectFreeze finds an active borrow-reject freeze.
            userHomeInfo.setOrderRefuse(true);
            borrowStatus = BorrowStatusEnum.REFUSE.getCode();
        }
        //3.1及以上版本,服务费逾期未支付。判断此订单是否已重新申请过。如果申请过流转到申请借款状态。如果没有申请过。再根据是否通过实名认证判断流转到那个状态
        if(!VersionUtils.version_3_1_0_less_than(requestBasicInfo,apolloConfigUtil.getIosVersionCode())){
            if(tradeStatusEnum.equals(TradeStatusEnum.CLOSED) && tradeCloseTypeEnum.equals(TradeCloseTypeEnum.SERVICE_NOT_PAY)){
                // The Redis key is the trade number followed by SERVICE_NOT_PAY. If an
                // ApplyAgainResult is stored there, the status becomes AWAIT_BORROW. Without one,
                // a complete profile gives SERVICE_NOT_PAY and an incomplete one gives
                // AWAIT_BORROW.
                if(null == redisUtils.getObject(tradeInfo.getTradeNo() + SERVICE_NOT_PAY,ApplyAgainResult.class)) {
                    boolean profilePass = userProfileApplication.basicAllComplete(userCode, productCategory);
                    borrowStatus = profilePass ? BorrowStatusEnum.SERVICE_NOT_PAY.getCode() : BorrowStatusEnum.AWAIT_BORROW.getCode();
                }else{
                    borrowStatus = BorrowStatusEnum.AWAIT_BORROW.getCode();
                }
            }
        }

        // The bank lookup runs for every trade status, so a failure here throws even when the
        // trade is closed.
        Response<UserBankInfo> userBankInfoResponse = userBankService.getByUserCode(userCode);
        if (!userBankInfoResponse.isSuccess()) {
            throw new ApplicationException(userBankInfoResponse.getMsg());
        }
        // 重新绑卡
        if (userBankInfoResponse.getData() != null
                && userBankInfoResponse.getData().getStatus() == BindCardValidStatusEnum.valid_rebind.getStatus()) {
                // A card needing rebinding overrides any earlier status and the button, whatever
                // the trade status. A repayment-waiting or overdue trade then overrides it again
                // below.
                borrowStatus = BorrowStatusEnum.PENDING_FAILD.getCode();
            buttonMsg = "更换银行卡";
            buttonJumpUrl = HomeRouteEnum.REBIND_BANK_CARD.getJumpUrl();//跳更换银行卡
        }
        // 还款
        TradeStatusEnum[] pendingRepay = new TradeStatusEnum[]{TradeStatusEnum.REPAYMENT_WATTING, TradeStatusEnum.OVERDUE};
        // Repayment waiting and overdue both map to REPAY, with the pay-now caption and the
        // repay-card route.
        if (ArrayUtils.contains(pendingRepay, tradeStatusEnum)) {    //待还款状态或已逾期状态--待还款
            borrowStatus = BorrowStatusEnum.REPAY.getCode();
            buttonMsg = "立即还款";
            buttonJumpUrl = HomeRouteEnum.REPAY_BANK_CARD.getJumpUrl();
        }

        //底部提示
        String bottomTips = "下拉刷新进度状态";

        // The countdown stays null unless the audit-waiting branch below finds the 15-minute
        // window still open.
        Long auditCountdown = null;
        //现金借
        if (tradeInfo.getProductCategory().equals(ProductCategoryEnum.XJDRALL.getCategoryCode())) {
            // Only an XJDRALL trade that is waiting for its service fee enters this block. It sets
            // SERVICE status, the pay caption and the pay-service route.
            final TradeStatusEnum[] auditedEnums = new TradeStatusEnum[]{TradeStatusEnum.SERVICEFEE_WATTING};
            if (ArrayUtils.contains(auditedEnums, tradeStatusEnum)) {
                //待支付状态--待确认支付
                buttonMsg = "立即支付";
                borrowStatus = BorrowStatusEnum.SERVICE.getCode();
                bottomTips = "我已阅读并同意";
                //3.0以下版本: 支付成功24小时内必到账
                if (VersionUtils.version_3_0_0_less_than(RequestLocalInfo.getRequestBasicInfo(),apolloConfigUtil.getIosVersionCode())) {
                    bottomTips = "支付成功24小时内必到账";
                } else if(!apolloConfigUtil.getMemberProtocolIsShow()){
                    bottomTips = "支付成功24小时内必到账";
                }
                //3.1展示
                if(!VersionUtils.version_3_1_0_less_than(requestBasicInfo,apolloConfigUtil.getIosVersionCode())){
                    List<TradeStatusHistoryVO> statusHistoryList = tradeInfo.getStatusHistoryList();
                    Map<TradeStatusEnum, Date> statusMap = getStatusMap(statusHistoryList);
                    Calendar statusCalendar = Calendar.getInstance();
                    // The payment deadline is the first recorded service-fee-waiting time plus two
                    // days. A wait recorded at 10:00 gives a deadline shown as 10:00 two days
                    // later, in month-day hour-minute format.
                    statusCalendar.setTime(statusMap.get(TradeStatusEnum.SERVICEFEE_WATTING));
                    //往后加2天
                    statusCalendar.add(Calendar.DATE,2);
                    String statusTime = DateUtil.getDate(statusCalendar.getTime(), "MM-dd HH:mm");
                    userHomeInfo.setServiceFeeTips("请在"+statusTime+"分前支付服务费以免订单关闭支付成功后2小时内借款即可到账哦~");
                }
                buttonJumpUrl = HomeRouteEnum.USER_PAY_SERVICE.getJumpUrl();
            }
        }
        //3.1以上版本
        if(!VersionUtils.version_3_1_0_less_than(requestBasicInfo,apolloConfigUtil.getIosVersionCode())){
            String tips = "";
            // Applies only while the status is still the default pending and the trade is
            // audit-waiting. The deadline is the apply time plus 15 minutes. For example, an
            // application made 5 minutes ago leaves 10 minutes, and the countdown becomes 600
            // seconds. After the deadline a different tip is shown and the countdown stays null.
            if(BorrowStatusEnum.PENDING.getCode() == borrowStatus && TradeStatusEnum.AUDIT_WATTING.getStatus() == tradeStatusEnum.getStatus()){
                userHomeInfo.setAuthButtonMsgIsShow(Boolean.TRUE);
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTime(new Date());
                Calendar auditCalendar = Calendar.getInstance();
                auditCalendar.setTime(tradeInfo.getApplyDate());
                auditCalendar.add(Calendar.MINUTE,15);
                if(auditCalendar.compareTo(nowCalendar) >= 0){
                    DateUtil.getDate(auditCalendar.getTime(), "yyyy-MM-dd HH:mm");
                    tips = "您的借款申请已经提交预计审核耗时:";
                    auditCountdown = (auditCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()) / 1000;
                }else{
                    tips = "当前申请人数较多，已为您安排特快审核通道";
                }
                userHomeInfo.setTips(tips);
            }
        }

        // The protocol fields and bottom tips are set for every trade that reaches this point, not
        // only for trades in the service-fee status.
        userHomeInfo.setMemberProtocolIsShow(apolloConfigUtil.getMemberProtocolIsShow());
        userHomeInfo.setMemberProtocolUrl(apolloConfigUtil.getMemberProtocolUrl());
        userHomeInfo.setProtocolName("会员服务协议");
        userHomeInfo.setBottomTips(bottomTips);
        userHomeInfo.setAuditCountdown(auditCountdown);
        // The fee is the trade's total capital times the configured rate. For example, 1000 at 0.1
        // gives "100.00元".
        userHomeInfo.setServiceFee(DecimalUtils.roundToString(new BigDecimal(tradeInfoResponse.getData().getBorrowTotalCapital()).multiply(new BigDecimal(apolloConfigUtil.getXjdrInterestRate()))) + "元");
        // The button and status are written last, so the final values after all the overriding
        // blocks above are the ones stored.
        userHomeInfo.setButtonJumpUrl(buttonJumpUrl);
        userHomeInfo.setButtonMsg(buttonMsg);
        userHomeInfo.setBorrowStatus(borrowStatus);
    }

    /**
     * Keeps the first date seen for each status and skips later entries with the same status, so
     * the list's order decides which date wins. A null or empty list gives an empty map.
     */
    private Map<TradeStatusEnum, Date> getStatusMap(List<TradeStatusHistoryVO> statusHistoryList) {
        Map<TradeStatusEnum, Date> statusEnumDateMap = Maps.newHashMap();
        if(CollectionUtils.isEmpty(statusHistoryList)){
            return statusEnumDateMap;
        }
        for (TradeStatusHistoryVO tradeStatusHistoryVO : statusHistoryList) {
            if (statusEnumDateMap.containsKey(tradeStatusHistoryVO.getStatus())) {
                continue;
            } else {
                statusEnumDateMap.put(tradeStatusHistoryVO.getStatus(), tradeStatusHistoryVO.getCreatedDate());
            }
        }
        return statusEnumDateMap;
    }

    /**
     * 判断当前订单是否冻结
     *
     * @param user            user
     * @param productCategory productCategory
     * @return boolean
     */
    private boolean auditRejectFreeze(User user, String productCategory) {
        // Returns true when any freeze entry is a borrow-reject code for this category and
        // diffDateToSecond from its end date to now is positive. A user without freeze entries is
        // never considered frozen.
        if (CollectionUtils.isNotEmpty(user.getFrozenList())) {
            for (UserFrozen userFrozen : user.getFrozenList()) {
                if (FrozenCodeEnum.BORROW_REJECT.getCode().equals(userFrozen.getCode()) && DateUtil.diffDateToSecond(userFrozen.getFrozenEndDate(), new Date()) > 0 && userFrozen.getCategoryCode().equals(productCategory)) {
                    return true;
                }
            }
        }
        return false;
    }
}
