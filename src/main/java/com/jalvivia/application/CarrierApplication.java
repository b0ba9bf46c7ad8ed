/*
 * Runs mobile-operator verification for a user through two flows: an in-app flow and a third-party
 * H5 page flow. In the in-app flow, bindAccount caches a task id and mobile in Redis per user.
 * submitVerifyCode and queryCrawlStatus then read that entry back, and a finished crawl uploads
 * the report to OSS and saves it on the user's contacts. In the H5 flow, queryRedirectUrl caches a
 * pending task and handleCarrierResult stores the callback data and clears it.
 * queryTripartiteStatus derives a status from that cache and the saved carrier record.
 */
package com.jalvivia.application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.application.consts.CarrierConsts;
import com.jalvivia.application.enums.error.RestCodeEnum;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.carrier.CarrierCacheData;
import com.jalvivia.application.vo.carrier.CarrierStartBindVO;
import com.jalvivia.application.vo.carrier.CarrierTripartiteData;
import com.jalvivia.application.vo.carrier.CarrierTripartiteStatusData;
import com.jalvivia.application.vo.user.UserProfile;
import com.jalvivia.base.services.oss.OSSService;
import com.jalvivia.base.services.redis.RedisClient;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.common.enums.AramsTypeEnums;
import com.jalvivia.common.utils.ArmsLogUtil;
import com.jalvivia.common.utils.HttpUtil;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.xjd.user.client.UserContactService;
import com.jalvivia.xjd.user.client.UserService;
import com.jalvivia.xjd.user.client.enums.UserCarrierTypeEnum;
import com.jalvivia.xjd.user.client.request.Carrier;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserSocialContact;
import com.jalvivia.youqian.cms.enums.UserEventEnum;
import com.jalnoza.user.enums.UserBehaviorEnum;
import com.jalnoza.user.facade.behavior.UserBehaviorServiceFacade;
import com.qlkj.risk.client.service.TripleCarrierService;
import com.qlkj.risk.domain.carrier.api.enums.CarrierCrawlStatusEnum;
import com.qlkj.risk.domain.carrier.api.enums.CarrierCrawlTypeEnum;
import com.qlkj.risk.domain.carrier.api.input.CarrierQueryReportInput;
import com.qlkj.risk.domain.carrier.api.input.CarrierQueryStatusInput;
import com.qlkj.risk.domain.carrier.api.input.CarrierSubmitAccountInput;
import com.qlkj.risk.domain.carrier.api.input.CarrierSubmitVerityInput;
import com.qlkj.risk.domain.carrier.api.output.CarrierQueryReportOutput;
import com.qlkj.risk.domain.carrier.api.output.CarrierQueryStatusOutput;
import com.qlkj.risk.domain.carrier.api.output.CarrierSubmitAccountOutput;
import com.qlkj.risk.domain.carrier.h5.enums.CarrierH5TypeEnum;
import com.qlkj.risk.domain.carrier.h5.input.CarrierRequestUrlInput;
import com.qlkj.risk.domain.carrier.h5.output.CarrierRequestUrlOutput;
import com.qlkj.risk.domain.enums.ProductTypeEnum;
import com.qlkj.risk.domain.enums.triple.TripleServiceTypeEnum;
import com.qlkj.risk.domain.platform.vo.TripleServiceResult;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CarrierApplication {

    private static final Log LOGGER = LogFactory.getLog(CarrierApplication.class);


    @Autowired
    private RedisClient redisClient;

    @Autowired
    private OSSService ossService;

    @Autowired
    private UserProfileApplication userProfileApplication;

    @Autowired
    private UserContactService userContactService;
    @Autowired
    private TripleCarrierService tripleCarrierService;

    @Autowired
    private ArmsLogUtil armsLogUtil;

    @Autowired
    private ApolloConfigUtil apolloConfigUtil;

    @Autowired
    private UserBehaviorServiceFacade userBehaviorServiceFacade;

    @Autowired
    UserService userService;

    /**
     * 检查运营商认证信息
     */
    public CarrierStartBindVO startBind(String userCode, String mobile) {
        String reqSms = "";
        String captcha = "";
        String reqCaptcha = "";

        // Starts as UNKNOW_CARRIER with tips from config; searchMobileCarrierType may then
        // overwrite the carrier and tips in place.
        CarrierStartBindVO carrierStartVO = new CarrierStartBindVO();
        carrierStartVO.setCaptcha(captcha);
        carrierStartVO.setReqCaptcha(reqCaptcha);
        carrierStartVO.setReqSms(reqSms);
        carrierStartVO.setMobile(mobile);
        carrierStartVO.setCarrier(CarrierConsts.UNKNOW_CARRIER);
        carrierStartVO.setHeadTips(apolloConfigUtil.getCarrierHeadTips());
        carrierStartVO.setFailTips(apolloConfigUtil.getCarrierFailTips());
        carrierStartVO.setFailTipsUrl(apolloConfigUtil.getCarrierFailTipsUrl());
        // Lookup failures are swallowed inside searchMobileCarrierType, so this method still
        // returns the prefilled object with the unknown carrier.
        searchMobileCarrierType(mobile, carrierStartVO);
        return carrierStartVO;
    }


    /**
     * 绑定运营商
     */
    public void bindAccount(String username, String password, String userCode, long userId) {
        CarrierCacheData carrierData = new CarrierCacheData();
        // The profile is read outside the try, but it is first used inside it, so a missing
        // profile surfaces as CARRIER_CRAWL_ERROR rather than an uncaught error.
        UserProfile userProfile = userProfileApplication.getUserProfileInfo(userCode);
        try {
            CarrierSubmitAccountInput submitAccountInput = new CarrierSubmitAccountInput();
            submitAccountInput.setMobile(username).
                    setIdentityCard(userProfile.getIdentityNo()).
                    setRealName(userProfile.getUserName()).
                    setUserCode(userId + "").
                    setPassword(password);

            TripleServiceResult result = tripleCarrierService.getCarrierServiceResult(ProductTypeEnum.JYD,
                    TripleServiceTypeEnum.CARRIER_SUBMIT_ACCOUNT,
                    submitAccountInput);
            if (!result.isSuccess()) {
                LOGGER.info("************************************************bindAccount error, username:{},msg:{}", username, result.getMsg());
                // A service-side rejection reaches the caller as CARRIEE_REBIND carrying the
                // service's own message.
                throw new ApplicationException(RestCodeEnum.CARRIEE_REBIND, result.getMsg());
            }

            CarrierSubmitAccountOutput submitAccountOutput = (CarrierSubmitAccountOutput) result.getData();
            carrierData.setTaskId(submitAccountOutput.getTaskId());
            carrierData.setMobile(username);
            LOGGER.info("************************************************bindAccount, carrierType:{}, username:{},taskId:{}.",
                    submitAccountOutput.getCarrierType().getNickName(), username, submitAccountOutput.getTaskId());
            // The key becomes "qsyq_carries_" plus the user code (e.g. user code "U1" gives
            // "qsyq_carries_U1") with an expiry of 600. submitVerifyCode and queryCrawlStatus fail
            // with CARRIEE_REBIND once it is gone, so the later steps must follow within that
            // window.
            redisClient.set("qsyq_carries_userCode".replace("userCode", userCode + ""), carrierData, 600L);
        } catch (ApplicationException e) {
            // Rethrown unchanged so the specific code above is not replaced by the generic one
            // below.
            throw e;
        } catch (Exception e) {
            LOGGER.error("************************************************bindAccount error,userCode:{},exception:{}", userCode, e);
            // Any other failure, such as a failed cast of the result data or a missing profile
            // field, is reported as a crawl error.
            throw new ApplicationException(RestCodeEnum.CARRIER_CRAWL_ERROR);
        }
    }


    /**
     * 提交验证码
     */
    public void submitVerifyCode(String smsCode, String imgCode, String userCode, long userId) {
        // Requires a prior successful bindAccount for this user code; otherwise it throws
        // CARRIEE_REBIND before any remote call is made.
        CarrierCacheData carrierData = getCacheData(userCode);
        String taskId = carrierData.getTaskId();

        try {
            LOGGER.info("***********************************************submitVerifyCode userCode:{},taskId:{}.", userCode, taskId);
            CarrierSubmitVerityInput verityInput = new CarrierSubmitVerityInput();
            verityInput.setImgCode(imgCode).setSmsCode(smsCode).setTaskId(taskId).setUserCode(userId + "")
                    .setMobile(carrierData.getMobile());
            TripleServiceResult result = tripleCarrierService.getCarrierServiceResult(ProductTypeEnum.JYD,
                    TripleServiceTypeEnum.CARRIER_SUBMIT_VERITY,
                    verityInput);
            if (!result.isSuccess()) {
                LOGGER.info("************************************************submitVerifyCode error, userId:{},msg:{}", userId, result.getMsg());
                throw new ApplicationException(RestCodeEnum.CARRIEE_REBIND, result.getMsg());
            }
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            LOGGER.error("************************************************submitVerifyCode error. userCode:{},taskId:{},exception:{}.", userCode, taskId, e);
            throw new ApplicationException(RestCodeEnum.CARRIER_VAILD_VERIFY_CODE_ERROR);
        }
    }

    /**
     * Shared guard for the steps after binding: it turns a missing or expired cache entry into
     * CARRIEE_REBIND, so callers never see null.
     */
    private CarrierCacheData getCacheData(String userCode) {
        CarrierCacheData carrierData = redisClient.get("qsyq_carries_userCode".replace("userCode", userCode + ""));
        if (carrierData == null) {
            throw new ApplicationException(RestCodeEnum.CARRIEE_REBIND);
        }
        return carrierData;
    }

    /**
     * 查询是否爬取完成
     */
    public CarrierQueryStatusOutput queryCrawlStatus(String userCode, Long userId) {
        CarrierCacheData carrierData = getCacheData(userCode);
        String taskId = carrierData.getTaskId();
        // Polled repeatedly. Only DONE_SUCCESS and DONE_FAIL remove the cache entry, so any other
        // status leaves it in place for the next poll.
        CarrierQueryStatusOutput carrierCrawlVO = null;
        LOGGER.info("***********************************************status userCode:{},taskId:{}", userCode, taskId);
        try {
            CarrierQueryStatusInput queryStatusInput = new CarrierQueryStatusInput();
            queryStatusInput.setMobile(carrierData.getMobile()).setTaskId(taskId).setUserCode(userId + "");
            TripleServiceResult result = tripleCarrierService.getCarrierServiceResult(ProductTypeEnum.JYD,
                    TripleServiceTypeEnum.CARRIER_QUERY_STATUS,
                    queryStatusInput);
            if (!result.isSuccess()) {
                LOGGER.info("************************************************queryCrawlStatus error, userId:{},msg:{}", userId, result.getMsg());
                throw new ApplicationException(RestCodeEnum.CARRIEE_REBIND, result.getMsg());
            }
            carrierCrawlVO = (CarrierQueryStatusOutput) result.getData();

            String phoneId = carrierCrawlVO.getPhoneId();
            if (carrierCrawlVO.getCrawlStatus() == CarrierCrawlStatusEnum.DONE_SUCCESS) {
                // Builds the OSS object path. Test servers write under "carrier/test/" so their
                // reports sit apart from production ones.
                String carrierUrl = "carrier/";
                if (apolloConfigUtil.isServerTest()) {
                    carrierUrl = carrierUrl + "test/";
                }
                CarrierCrawlTypeEnum carrierTypeEnum = carrierCrawlVO.getCarrierType();

                CarrierQueryReportInput reportInput = new CarrierQueryReportInput();
                reportInput.setMobile(carrierData.getMobile()).
                        setPhoneId(phoneId).setUserCode(userId + "");
                // The report is fetched by the phoneId from the status response, not by the task
                // id.
                TripleServiceResult reportResult = tripleCarrierService.getCarrierServiceResult(ProductTypeEnum.JYD,
                        TripleServiceTypeEnum.CARRIER_QUERY_REPORT,
                        reportInput);

                if (!reportResult.isSuccess()) {
                    LOGGER.info("************************************************queryCrawlStatus error, userId:{},msg:{}", userId, reportResult.getMsg());
                    // If the report cannot be fetched, the cache entry is kept, so a later poll
                    // can retry the report step.
                    throw new ApplicationException(RestCodeEnum.CARRIEE_REBIND, reportResult.getMsg());
                }

                CarrierQueryReportOutput reportOutput = (CarrierQueryReportOutput) reportResult.getData();
                String jsonData = reportOutput.getReport();

                // Example: with a carrier nickname "N" and user code "U1" on a production server,
                // the path is "carrier/N_U1_yyyy-MM-dd.json". Uploading again on the same day
                // reuses the same name.
                carrierUrl = carrierUrl + carrierTypeEnum.getNickName() + "_" + userCode + "_"
                        + new SimpleDateFormat("yyyy-MM-dd").format(new Date())
                        + ".json";
                // The stored URL is the configured base URL joined to whatever path uploadFile
                // returns.
                carrierUrl = apolloConfigUtil.getQsyqBaseUrl() + ossService.uploadFile(carrierUrl, jsonData);

                // Only CARRIER_51 keeps its own user-side type; every other crawl type is recorded
                // as CARRIER_TONGDUN.
                UserCarrierTypeEnum carrierType = carrierTypeEnum == CarrierCrawlTypeEnum.CARRIER_51 ?
                        UserCarrierTypeEnum.CARRIER_51 : UserCarrierTypeEnum.CARRIER_TONGDUN;
                Carrier carrier = new Carrier(carrierUrl, carrierType.getType(), new Date());
                userContactService.addUserCarrier(userCode, carrier);
                // The entry is deleted only after the carrier record is saved, so a failure while
                // saving leaves it in place for a retry.
                redisClient.del("qsyq_carries_userCode".replace("userCode", userCode + ""));
                armsLogUtil.track(AramsTypeEnums.CARRIER_CRAW_SUCCESS.getValue(), null);
                userProfileApplication.updateUserAfterRegisterApplication(userCode,
                        UserBehaviorEnum.OPERATOR_OVER_STATUS);
                userProfileApplication.updateUserEventApplication(userCode,
                        UserEventEnum.BIND_CARRIER, "", "");
            }
            if (CarrierCrawlStatusEnum.DONE_FAIL == carrierCrawlVO.getCrawlStatus()) {
                // On failure the entry is dropped, so the next submitVerifyCode or poll fails with
                // CARRIEE_REBIND and the user must bind again.
                redisClient.del("qsyq_carries_userCode".replace("userCode", userCode + ""));
                armsLogUtil.record(AramsTypeEnums.CARRIER_CRAW_FAIL.getValue(),
                        carrierCrawlVO.getDescription());
            }
            return carrierCrawlVO;
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            LOGGER.error("***********************************************queryCrawlStatus error.userCode:{},taskId:{},exception:{}.", userCode, taskId, e);
            throw new ApplicationException(RestCodeEnum.CARRIER_CRAWL_ERROR);
        }
    }


    /**
     * Queries the configured number-segment service, decoding the response as GBK, and matches the
     * operator name it contains.
     */
    private void searchMobileCarrierType(String mobile, CarrierStartBindVO carrierStartVO) {
        try {
            String result = HttpUtil.getPage(apolloConfigUtil.getMobileSegmentUrl() + "?tel=" + mobile, "GBK");
            if (StringUtils.isEmpty(result)) {
                return;
            }
            // The three checks are independent, so if the text contains several operator names,
            // the last matching check wins; TELECOM is checked last.
            if (result.contains("移动")) {
                carrierStartVO.setCarrier(CarrierConsts.CMCC);
                carrierStartVO.setTips(CarrierConsts.tipsCMCC);
            }
            if (result.contains("联通")) {
                carrierStartVO.setCarrier(CarrierConsts.UNICOM);
                carrierStartVO.setTips(CarrierConsts.tipsUNICOM);
            }
            if (result.contains("电信")) {
                carrierStartVO.setCarrier(CarrierConsts.TELECOM);
                carrierStartVO.setTips(CarrierConsts.tipsTELECOM);
            }
        } catch (Exception e) {
            LOGGER.error("***********************************************search {} carrier type error,exception:{}", mobile, e);
        }
    }

//<editor-fold desc="第三方H5运营商认证">

    /**
     * 查询运营商认证跳转地址
     *
     * @param userCode 用户唯一标识
     */
    public CarrierTripartiteData queryRedirectUrl(String userCode) {
        // Depends on request-scoped state, so this method must run inside a request that has a
        // current user and basic request info.
        String token = RequestLocalInfo.getCurrentUser().getToken();
        String appClient = RequestLocalInfo.getRequestBasicInfo().getAppClient();
        CarrierTripartiteData carrierTripartiteData = new CarrierTripartiteData();
        Response<User> userResponse = userService.getUserByUserCode(userCode);
        // Every early return hands back an object with no redirect URL or task id, which the
        // caller has to treat as "cannot start".
        if (!userResponse.isSuccess()) {
            return carrierTripartiteData;
        }
        User user = userResponse.getData();
        // The H5 provider needs a real name and identity number, so users without both are stopped
        // here.
        if (StringUtils.isBlank(user.getName()) || StringUtils.isBlank(user.getIdentityNo())) {
            LOGGER.warn("======用户未实名认证，userCode:{}=====", userCode);
            return carrierTripartiteData;
        }
        Boolean isTest = apolloConfigUtil.isServerTest();
        CarrierRequestUrlInput carrierRequestUrlInput = new CarrierRequestUrlInput();
        carrierRequestUrlInput.setUserCode(userCode);
        carrierRequestUrlInput.setName(user.getName());
        carrierRequestUrlInput.setIdNumber(user.getIdentityNo());
        carrierRequestUrlInput.setPhone(user.getMobile());
        // The token is URL-encoded so any reserved characters in it cannot break the query string.
        // The client type and test flag travel with it, so the return page knows where to send the
        // user back.
        carrierRequestUrlInput.setReturnUrl(apolloConfigUtil.getCarrierH5RedirectUrl() + "?token=" + URLEncoder.encode(token, StandardCharsets.UTF_8) + "&from=" + appClient + "&isTest=" + isTest);
        // Callback endpoint the provider is given for delivering the result.
        carrierRequestUrlInput.setAppUrl(apolloConfigUtil.getApiWebPath() + "/carriers/tripartite/secret/notify");
        TripleServiceResult result = tripleCarrierService.getCarrierServiceResult(ProductTypeEnum.JYD,
                TripleServiceTypeEnum.CARRIER_REQUEST_URL,
                carrierRequestUrlInput);

        LOGGER.info("======查询运营商地址，userCode:{}=====", carrierRequestUrlInput.getUserCode());
        LOGGER.info("======查询运营商地址，result:{}=====", JSON.toJSONString(result));
        if (!result.isSuccess()) {
            return carrierTripartiteData;
        }
        CarrierRequestUrlOutput carrierRequestUrlOutput = (CarrierRequestUrlOutput) result.getData();
        carrierTripartiteData.setRedirectUrl(carrierRequestUrlOutput.getRedirectUrl());
        carrierTripartiteData.setTaskId(carrierRequestUrlOutput.getTaskId());
        // Stores the task id with expiry FIVE_MIN under a key filled with the user code and the
        // returned H5 type's name. queryTripartiteStatus and handleCarrierResult use the
        // CARRIER_TIANJI name, so they see this entry only when the returned type has that name.
        redisClient.set("carries_tripartite_{userCode}_{type}", carrierRequestUrlOutput.getTaskId(),
                CarrierConsts.FIVE_MIN, userCode, carrierRequestUrlOutput.getCarrierH5TypeEnum().getName());
        return carrierTripartiteData;
    }


    /**
     * 处理运营商结果
     */
    public void handleCarrierResult(String reqStr) {
        // Input is the provider's callback body as a JSON string. Only data, userCode and searchId
        // are used below.
        JSONObject jsonObject = JSONObject.parseObject(reqStr);
        jsonObject.getString("taskId");
        jsonObject.getString("status");
        String data = jsonObject.getString("data");
        String userCode = jsonObject.getString("userCode");
        jsonObject.getString("carrierType");
        String searchId = jsonObject.getString("searchId");
        // Non-blank data means a finished report; blank data is treated as an end without a
        // report.
        if (StringUtils.isNotBlank(data)) {
            String carrierUrl = "carrier/";
            if (apolloConfigUtil.isServerTest()) {
                carrierUrl = carrierUrl + "test/";
            }
            // Example: user code "U1" with search id "S9" on production gives "carrier/U1/<TIANJI
            // name>_U1_yyyy-MM-dd_S9.json". The searchId keeps several callbacks on one day from
            // sharing a name.
            carrierUrl = carrierUrl + userCode + "/"
                    + CarrierH5TypeEnum.CARRIER_TIANJI.getName() + "_" + userCode + "_"
                    + new SimpleDateFormat("yyyy-MM-dd").format(new Date())
                    + "_" + searchId
                    + ".json";
            carrierUrl = apolloConfigUtil.getQsyqBaseUrl() + ossService.uploadFile(carrierUrl, data);

            // Saved as type RONG_360, which is the type queryTripartiteStatus checks to report
            // success.
            Carrier carrier = new Carrier(carrierUrl,
                    UserCarrierTypeEnum.RONG_360.getType(), new Date());
            userContactService.addUserCarrier(userCode, carrier);
            // Clearing the pending key ends the DOING state in queryTripartiteStatus, which then
            // reads the record just saved.
            redisClient.del("carries_tripartite_{userCode}_{type}", userCode, CarrierH5TypeEnum.CARRIER_TIANJI.getName());
            armsLogUtil.track(AramsTypeEnums.CARRIER_CRAW_SUCCESS.getValue(), null);
            userProfileApplication.updateUserEventApplication(userCode,
                    UserEventEnum.BIND_CARRIER, "", "");
            userProfileApplication.updateUserAfterRegisterApplication(userCode,
                    UserBehaviorEnum.OPERATOR_OVER_STATUS);
        } else {
            // Even without data the pending key is removed, so status polling stops reporting
            // DOING. It then falls through to whatever carrier record the user already has.
            redisClient.del("carries_tripartite_{userCode}_{type}", userCode, CarrierH5TypeEnum.CARRIER_TIANJI.getName());
        }
    }


    /**
     * 查询运营商认证状态
     *
     * @return status/desc
     */
    @SuppressWarnings("Duplicates")
    public CarrierTripartiteStatusData queryTripartiteStatus(String userCode, String taskId) {
        // Checks run in a fixed order: pending task, then the stored carrier record, then its type
        // and expiry. The first match returns.
        CarrierTripartiteStatusData carrierTripartiteStatusData = new CarrierTripartiteStatusData();

        //缓存中仍有任务，认证进行中
        if (redisClient.get("carries_tripartite_{userCode}_{type}", userCode, CarrierH5TypeEnum.CARRIER_TIANJI.getName()) != null) {
            carrierTripartiteStatusData.setStatus(CarrierCrawlStatusEnum.DOING.getType());
            carrierTripartiteStatusData.setDesc(CarrierCrawlStatusEnum.DOING.getDesc());
            return carrierTripartiteStatusData;
        }

        Response<UserSocialContact> userSocialContactResponse = userContactService.getUserSocialContactByUserCode(userCode);
        if (!userSocialContactResponse.isSuccess()) {
            // A failed contact lookup is raised as an error rather than reported as a status.
            throw new ApplicationException(userSocialContactResponse.getMsg());
        }
        UserSocialContact userSocialContact = userSocialContactResponse.getData();
        Carrier carrier = userSocialContact != null ? userSocialContact.getCarrier() : null;
        if (carrier == null) {
            carrierTripartiteStatusData.setStatus("NOT_BEGINNING");
            carrierTripartiteStatusData.setDesc("认证失败，重新认证~");
            return carrierTripartiteStatusData;
        }

        //认证成功且未过期
        if (carrier != null && carrier.getCarrierType() == UserCarrierTypeEnum.RONG_360.getType() && !userProfileApplication.carrierActionExpired(userCode)) {
            carrierTripartiteStatusData.setStatus(CarrierCrawlStatusEnum.DONE_SUCCESS.getType());
            carrierTripartiteStatusData.setDesc(CarrierCrawlStatusEnum.DONE_SUCCESS.getDesc());
            return carrierTripartiteStatusData;
        }

        //认证过期
        if (carrier != null && carrier.getCarrierType() == UserCarrierTypeEnum.RONG_360.getType() && userProfileApplication.carrierActionExpired(userCode)) {
            carrierTripartiteStatusData.setStatus("NOT_BEGINNING");
            carrierTripartiteStatusData.setDesc("已过期，请重新开始认证");
            return carrierTripartiteStatusData;
        }
        // Reached when the stored record has another type, such as a CARRIER_51 or CARRIER_TONGDUN
        // record from the in-app flow, so it reports DONE_FAIL.
        carrierTripartiteStatusData.setStatus(CarrierCrawlStatusEnum.DONE_FAIL.getType());
        carrierTripartiteStatusData.setDesc(CarrierCrawlStatusEnum.DONE_FAIL.getDesc());
        return carrierTripartiteStatusData;
    }
//</editor-fold>
}
