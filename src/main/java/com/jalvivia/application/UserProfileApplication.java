/*
 * Handles a user's profile and verification data: it saves profile sections, validates card-side
 * and live-face detection results, binds bank cards through two payment routes, builds
 * certification and action lists with a status for each action, and runs quota and third-party
 * credit-auth steps. Almost every public method calls remote services that return a Response
 * wrapper, checks isSuccess, and usually throws ApplicationException or ApiErrorException with the
 * remote message on failure. The class keeps no per-request fields. State that must outlive a
 * request is kept in cache entries: the bind serial number, the pending rebind card, the carrier
 * redirect URL and the quota attempt counter. Per-request data such as the app client, version and
 * category code comes from RequestLocalInfo. Some calls must happen in order: bindUser51BankCard
 * before confirmUser51BankCard, and bindUserLLBankCard (through bindCard) before
 * confirmUserLLBankCard, because each confirm step reads what its bind step cached.
 */
package com.jalvivia.application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.response.BindCardResponse;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.response.BankCardResponse;
import com.zenvilix.pay.client.enums.BindCardTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.PayAuthService;
import com.zenvilix.pay.client.service.QueryService;
import com.jalvivia.application.consts.UserProfileConsts;
import com.jalvivia.application.enums.EntryTypeEnum;
import com.jalvivia.application.enums.IdFaceFailReasonTypeEnum;
import com.jalvivia.application.enums.UserProfileActionEnum;
import com.jalvivia.application.enums.UserProfileActionStatusEnum;
import com.jalvivia.application.enums.UserProfileJumpTypeEnum;
import com.jalvivia.application.enums.UserProfileTypeEnum;
import com.jalvivia.application.enums.WifiTypeEnum;
import com.jalvivia.application.enums.error.BindCardErrorCodeEnum;
import com.jalvivia.application.enums.error.UserErrorCodeEnum;
import com.jalvivia.application.enums.error.UserProfileErrorCodeEnum;
import com.jalvivia.application.enums.userprofile.ActionTypeEnum;
import com.jalvivia.application.enums.userprofile.CarrierTypeEnum;
import com.jalvivia.application.enums.userprofile.ModeTypeEnum;
import com.jalvivia.application.utils.VersionUtils;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.user.UserProfile;
import com.jalvivia.application.vo.userProfile.BindBankCardInfoVO;
import com.jalvivia.application.vo.userProfile.CertificationVO;
import com.jalvivia.application.vo.userProfile.ConfirmLLCardInfoVO;
import com.jalvivia.application.vo.userProfile.IdentityInfoVO;
import com.jalvivia.application.vo.userProfile.UserProfileActionVO;
import com.jalvivia.application.vo.userProfile.UserProfileBasicInfoVO;
import com.jalvivia.application.vo.userProfile.UserWifiVO;
import com.jalvivia.base.services.redis.RedisClient;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.jalvivia.common.api.exception.ApiErrorException;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.common.consts.TimeConsts;
import com.jalvivia.common.enums.Bank51CodeEnum;
import com.jalvivia.common.enums.BankLLCodeEnum;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.common.utils.DecimalUtils;
import com.jalvivia.common.utils.EmojiUtil;
import com.jalvivia.common.utils.HttpUtil;
import com.jalvivia.common.utils.JSONUtils;
import com.jalvivia.common.utils.RealNameUtil;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.sensorsdata.util.SensorsDataService;
import com.jalvivia.service.oss.RetryOSSService;
import com.jalvivia.service.risk.ZmxyService;
import com.jalvivia.xjd.product.facade.ProductFacade;
import com.jalvivia.xjd.product.facade.result.CategoryAuthRef;
import com.jalvivia.xjd.product.facade.result.UserAuth;
import com.jalvivia.xjd.product.facade.result.UserAuthAction;
import com.jalvivia.xjd.trade.client.trade.TradeApplicationService;
import com.jalvivia.xjd.trade.client.trade.TradeQueryService;
import com.jalvivia.xjd.trade.client.trade.request.QueryUserTradeRequest;
import com.jalvivia.xjd.trade.client.trade.request.RepayTradeRequest;
import com.jalvivia.xjd.trade.client.trade.response.UserTradeListResponse;
import com.jalvivia.xjd.trade.client.vo.TradeVO;
import com.jalvivia.xjd.trade.common.enums.TradeStatusEnum;
import com.jalvivia.xjd.user.client.UserAuthPictureService;
import com.jalvivia.xjd.user.client.UserAuthService;
import com.jalvivia.xjd.user.client.UserBankService;
import com.jalvivia.xjd.user.client.UserBehaviorService;
import com.jalvivia.xjd.user.client.UserContactService;
import com.jalvivia.xjd.user.client.UserDeviceService;
import com.jalvivia.xjd.user.client.UserFrozenService;
import com.jalvivia.xjd.user.client.UserInfoService;
import com.jalvivia.xjd.user.client.UserQuotaService;
import com.jalvivia.xjd.user.client.UserService;
import com.jalvivia.xjd.user.client.enums.AppCodeEnum;
import com.jalvivia.xjd.user.client.enums.BindCardValidStatusEnum;
import com.jalvivia.xjd.user.client.enums.FaceFailReasonTypeEnum;
import com.jalvivia.xjd.user.client.enums.FaceRecognitionTypeEnum;
import com.jalvivia.xjd.user.client.enums.FrozenCodeEnum;
import com.jalvivia.xjd.user.client.enums.PlatformEnum;
import com.jalvivia.xjd.user.client.enums.UserBindCardTypeEnum;
import com.jalvivia.xjd.user.client.enums.UserContactFamilyTypeEnum;
import com.jalvivia.xjd.user.client.enums.UserContactFriendTypeEnum;
import com.jalvivia.xjd.user.client.enums.UserEducationEnum;
import com.jalvivia.xjd.user.client.enums.UserMarriageEnum;
import com.jalvivia.xjd.user.client.enums.UserProfileIdentityDataTypeEnum;
import com.jalvivia.xjd.user.client.enums.UserQuotaEnum;
import com.jalvivia.xjd.user.client.request.BankAuth;
import com.jalvivia.xjd.user.client.request.ShumeiDevice;
import com.jalvivia.xjd.user.client.request.UserBank;
import com.jalvivia.xjd.user.client.request.UserBase;
import com.jalvivia.xjd.user.client.request.UserContact;
import com.jalvivia.xjd.user.client.request.UserEmergencyContact;
import com.jalvivia.xjd.user.client.request.UserResident;
import com.jalvivia.xjd.user.client.request.UserWork;
import com.jalvivia.xjd.user.client.request.ZmCredit;
import com.jalvivia.xjd.user.client.response.CreditAuthResponse;
import com.jalvivia.xjd.user.client.response.Customer;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserAuthFaceRecognition;
import com.jalvivia.xjd.user.client.response.UserAuthFaceRecognitionHistory;
import com.jalvivia.xjd.user.client.response.UserBankInfo;
import com.jalvivia.xjd.user.client.response.UserFamilyContact;
import com.jalvivia.xjd.user.client.response.UserFriendContact;
import com.jalvivia.xjd.user.client.response.UserFrozen;
import com.jalvivia.xjd.user.client.response.UserInfo;
import com.jalvivia.xjd.user.client.response.UserQuotaResponse;
import com.jalvivia.xjd.user.client.response.UserSocialContact;
import com.jalvivia.xjd.user.client.response.UserWifi;
import com.jalvivia.youqian.cms.client.UserEventService;
import com.jalvivia.youqian.cms.domain.UserEventInfoVO;
import com.jalvivia.youqian.cms.enums.UserEventEnum;
import com.jalnoza.common.enums.AppEnum;
import com.jalnoza.common.enums.BusinessTypeENUM;
import com.jalnoza.common.enums.UserAuthTypeEnum;
import com.jalnoza.user.enums.CreditAuthTypeEnum;
import com.jalnoza.user.enums.UserBehaviorEnum;
import com.jalnoza.user.facade.auth.UserAuthServiceFacade;
import com.jalnoza.user.facade.behavior.UserBehaviorServiceFacade;
import com.jalnoza.user.facade.query.auth.UserAuthQueryServiceFacade;
import com.jalnoza.user.ro.auth.CreditCardRO;
import com.jalnoza.user.ro.auth.UserAuthInfoRO;
import com.jalnoza.user.ro.auth.comfirm.AlipayAuthConfirmRO;
import com.jalnoza.user.ro.auth.comfirm.TaobaoAuthConfirmRO;
import com.jalnoza.user.ro.auth.comfirm.UserAuthConfirmRO;
import com.jalnoza.user.ro.auth.submit.AlipayAuthSubmitRO;
import com.jalnoza.user.ro.auth.submit.TaobaoAuthSubmitRO;
import com.jalnoza.user.ro.auth.submit.UserAuthSubmitRO;
import com.jalnoza.user.ro.behavior.UserBehaviorBriefRO;
import com.jalnoza.user.ro.behavior.UserBehaviorRO;
import com.jalnoza.user.ro.query.UserAuthQueryRO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring-managed component. Because it keeps no mutable per-request fields, one instance can
 * serve concurrent requests. Per-user progress lives only in the injected services and in the
 * templated cache keys used below.
 */
@Component
public class UserProfileApplication {

    private static final Log LOGGER = LogFactory.getLog(UserProfileApplication.class);

    @Autowired
    private UserInfoService userInfoService;

    @Autowired
    private UserContactService userContactService;

    @Autowired
    private UserService userService;

    @Autowired
    private UserAuthService userAuthService;

    @Autowired
    private UserAuthPictureService userAuthPictureService;

    @Autowired
    private QueryService queryService;

    @Autowired
    private UserBankService userBankService;

    /**
     * Cache for cross-request state. Keys are plain, such as BIND_SERIAL_NO_ followed by the user
     * code, or templated, such as USER_BIND_CARD_LL_KEY_{USERCODE}, CARRIER_URL_ONE_DAY_{USERCODE}
     * and QUOTA_CACHE_KEY_TIMES_{CATEGORYCODE}_{USERCODE}. For templated keys, the user and
     * category codes are passed as the trailing arguments of get, set and del.
     */
    @Autowired
    private RedisClient redisClient;

    @Autowired
    private UserQuotaService userQuotaService;

    @Autowired
    private UserDeviceService userDeviceService;

    @Autowired
    private ZmxyService zmxyService;

    @Autowired
    private SensorsDataService sensorsDataService;

    /**
     * Runtime configuration, read on each call. It supplies the bank service type, the carrier
     * mode, the quota attempt limit, the face-freeze count, the test-server flag, the H5 tips URL
     * and the credit query URL, so these can change between calls.
     */
    @Autowired
    private ApolloConfigUtil apolloConfigUtil;

    @Autowired
    private TradeApplicationService tradeApplicationService;

    @Autowired
    private TradeQueryService tradeQueryService;

    @Autowired
    private UserFrozenService userFrozenService;

    @Autowired
    private UserBehaviorService userBehaviorService;

    @Autowired
    private RetryOSSService retryOSSService;

    @Autowired
    private ProductFacade productFacade;

    @Autowired
    private UserAuthServiceFacade userAuthServiceFacade;

    @Autowired
    private UserAuthQueryServiceFacade userAuthQueryServiceFacade;

    /**
     * Used only when no cached carrier redirect URL exists for the user.
     */
    @Autowired
    private CarrierApplication carrierApplication;

    @Autowired
    private UserBehaviorServiceFacade userBehaviorServiceFacade;

    @Autowired
    private UserEventService userEventService;
    
    /**
     * Used only by bindCard, which handles the case of re-binding a different card after an
     * earlier successful bind.
     */
    @Autowired
    private PayAuthService payAuthService;

    /**
     * Copies name and identity number from user, which must be non-null. Education and marriage
     * codes are mapped to enums only when present, so a null userBase or a missing code leaves
     * that enum unset instead of failing.
     */
    private UserProfile buildUserProfile(User user, UserBase userBase) {
        UserProfile userProfile = new UserProfile();
        userProfile.setUserName(user.getName());
        userProfile.setIdentityNo(user.getIdentityNo());
        if (userBase != null) {
            if (userBase.getEducation() != null) {
                UserEducationEnum userEducationEnum = UserEducationEnum.getEnumByType(userBase.getEducation());
                userProfile.setUserEducationEnum(userEducationEnum);
            }
            if (userBase.getMarriedStatus() != null) {
                UserMarriageEnum userMarriageEnum = UserMarriageEnum.getEnumByType(userBase.getMarriedStatus());
                userProfile.setUserMarriageEnum(userMarriageEnum);
            }
        }
        return userProfile;
    }

    /**
     * A failed lookup throws with the remote message. A successful response is assumed to carry
     * user info, because getUser is called on it directly.
     */
    public UserProfile getUserProfileInfo(String userCode) {
        Response<UserInfo> userInfoRs = userInfoService.getUserInfoByUserCode(userCode);
        if (!userInfoRs.isSuccess()) {
            throw new ApplicationException(userInfoRs.getMsg());
        }
        UserInfo userInfo = userInfoRs.getData();

        return buildUserProfile(userInfo.getUser(), userInfo.getUserBase());
    }


    /**
     * 判断身份证号是否存在，即是否已注册
     *
     * @param identityNo
     * @return
     */
    public Boolean userIdentityNoExist(String identityNo) {
        // The answer depends only on whether a customer comes back. A failed call throws instead
        // of returning false, so callers can tell a service outage apart from an unregistered
        // identity number.
        Response<Customer> userRs = userService.getCustomerByIdentityNo(identityNo);
        if (!userRs.isSuccess()) {
            throw new ApplicationException(userRs.getMsg());
        }
        Customer customer = userRs.getData();

        return customer != null;
    }

    /**
     * 保存用户基本信息
     *
     * @param userContact
     * @param userResident
     * @param userBase
     */
    public void saveUserProfileBaseInfo(UserContact userContact, UserResident userResident, UserBase userBase) {
        // All three parts must carry a user code. The check runs before any write, so a missing
        // code can never leave only one section saved.
        if (StringUtils.isBlank(userContact.getUserCode()) || StringUtils.isBlank(userBase.getUserCode()) || StringUtils.isBlank(userResident.getUserCode())) {
            throw new ApplicationException("userCode不能为空");
        }
        // The three writes run in sequence: contact, resident, base. They stop at the first
        // failure and throw with the remote code and message. Earlier writes are not undone here,
        // so contact may be stored while resident or base fails.
        Response<Boolean> result = userInfoService.addUserContact(userContact);
        if (!result.isSuccess()) {
            throw new ApplicationException(result.getCode(), result.getMsg());
        }
        result = userInfoService.addUserResident(userResident);
        if (!result.isSuccess()) {
            throw new ApplicationException(result.getCode(), result.getMsg());
        }
        result = userInfoService.addUserBase(userBase);
        if (!result.isSuccess()) {
            throw new ApplicationException(result.getCode(), result.getMsg());
        }
    }

    /**
     * 保存用户工作信息
     *
     * @param userWork
     */
    public void saveUserProfileWorkInfo(UserWork userWork) {
        if (StringUtils.isBlank(userWork.getUserCode())) {
            throw new ApplicationException("userCode不能为空");
        }
        Response<Boolean> result = userInfoService.addUserWork(userWork);
        if (!result.isSuccess()) {
            throw new ApplicationException(result.getCode(), result.getMsg());
        }
    }

    /**
     * 保存通讯录通话记录信息
     *
     * @param userContact
     * @param userSocialContact
     */
    public void saveUserContactInfo(UserContact userContact, UserSocialContact userSocialContact) {
        // Only the device contact string from userSocialContact is stored, keyed by the user code
        // of userContact. Unlike the other save methods, no blank-code check runs first.
        Response<Boolean> result = userContactService.addUserDeviceContact(userContact.getUserCode(), userSocialContact.getDeviceContact());
        if (!result.isSuccess()) {
            throw new ApplicationException(result.getCode(), result.getMsg());
        }
    }

    /**
     * 保存用户联系人信息
     *
     * @param userEmergencyContact
     */
    public void saveUserProfileContacts(UserEmergencyContact userEmergencyContact) {
        if (StringUtils.isBlank(userEmergencyContact.getUserCode())) {
            throw new ApplicationException("userCode不能为空");
        }
        // The incoming contact is rebuilt before storing so its enums are resolved again from
        // their type codes rather than used as received.
        UserEmergencyContact updateContact = buildServiceEmergencyContact(userEmergencyContact);
        Response<Boolean> result = userContactService.addUserEmergencyContact(userEmergencyContact.getUserCode(), updateContact);
        if (!result.isSuccess()) {
            throw new ApplicationException(result.getCode(), result.getMsg());
        }
        // INFO_OVER_STATUS is recorded only after the emergency contacts are stored, since
        // contacts are the third profile tab. A failure of this update is logged, not thrown, so
        // the save still counts as done.
        updateUserAfterRegisterApplication(userEmergencyContact.getUserCode(), UserBehaviorEnum.INFO_OVER_STATUS);
    }

    /**
     * Rebuilds the family and friend contacts by sending each enum through its type code and
     * getEnumByType. A missing family or friend contact stays null in the result. A present
     * contact must carry its type enum, because getType is called on it.
     */
    private UserEmergencyContact buildServiceEmergencyContact(UserEmergencyContact userEmergencyContact) {
        UserFriendContact updateFriendContact = null;
        UserFamilyContact updateFamilyContact = null;
        if (userEmergencyContact.getUserFamilyContact() != null) {
            UserFamilyContact contact = userEmergencyContact.getUserFamilyContact();
            Integer type = contact.getUserContactFamilyTypeEnum().getType();
            UserContactFamilyTypeEnum familyTypeEnum = UserContactFamilyTypeEnum.getEnumByType(type);
            updateFamilyContact = new UserFamilyContact(contact.getName(), contact.getContactName(), contact.getMobile(), familyTypeEnum);
        }

        if (userEmergencyContact.getUserFriendContact() != null) {
            UserFriendContact contact = userEmergencyContact.getUserFriendContact();
            Integer type = contact.getUserContactFriendTypeEnum().getType();
            UserContactFriendTypeEnum friendTypeEnum = UserContactFriendTypeEnum.getEnumByType(type);
            updateFriendContact = new UserFriendContact(contact.getName(), contact.getContactName(), contact.getMobile(), friendTypeEnum);
        }

        return new UserEmergencyContact(userEmergencyContact.getUserCode(), updateFamilyContact, updateFriendContact);
    }


    /**
     * 检查 场景派前台接口结果
     *
     * @param userCode
     * @param userProfileIdentityDataTypeEnum 人脸识别类型
     * @param data
     * @return
     */
    public void checkUserProfileIdentityData(String userCode, UserProfileIdentityDataTypeEnum userProfileIdentityDataTypeEnum, String data) {

        // Parsed here only for the side check; each helper below parses data again itself.
        // Unparsable data gives null, and checkBaseProcess on the next step reports that and
        // throws before identityInfo is read.
        IdentityInfoVO identityInfo = convertData2VO(data);
        //人脸识别是否有错误
        checkBaseProcess(userCode, data);

        // side is the card face reported by the detector. It passes when it is null or appears
        // inside the desc of the expected type. So a back-side image sent as ID_FRONT fails here
        // before any content check.
        String side = identityInfo.getSide();//身份证正反面

        LOGGER.info("=======人脸识别类型userProfileIdentityDataTypeEnum：{}========", userProfileIdentityDataTypeEnum);
        //确认人脸识别数据类型对应的正反面
        if (side != null && !StringUtils.contains(userProfileIdentityDataTypeEnum.getDesc(), side)) {
            // The reason depends on the expected type, not on the detected side. ID_FRONT gives
            // the front-side error; any other type, including LIVE_FACE data that carries a side,
            // gives the back-side error.
            IdFaceFailReasonTypeEnum failReasonTypeEnum = userProfileIdentityDataTypeEnum.equals(UserProfileIdentityDataTypeEnum.ID_FRONT) ? IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_ID_SIDE_FRONT_ERR : IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_ID_SIDE_BACK_ERR;
            processCheckFailure(userCode, data, failReasonTypeEnum, "身份证正反面错误");
        }

        // For each card side, the legality gate runs before the content checks. An image with low
        // idPhoto or screen scores is therefore rejected before its name, number or validity date
        // is compared. Each check throws on failure, so the first failing check ends the call.
        if (userProfileIdentityDataTypeEnum.equals(UserProfileIdentityDataTypeEnum.ID_FRONT)) {
            //身份证合法性检测
            checkIDLegalityProcess(userCode, data, UserProfileConsts.ID_FRONT_LEGALITY_THRESHOLD);
            checkFrontDataProcess(userCode, data);
        }
        if (userProfileIdentityDataTypeEnum.equals(UserProfileIdentityDataTypeEnum.ID_BACK)) {
            //身份证合法性检测
            checkIDLegalityProcess(userCode, data, UserProfileConsts.ID_BACK_LEGALITY_THRESHOLD);
            checkBackDataProcess(userCode, data);
        }
        // Live-face data skips the legality and card checks and is judged only on its confidence
        // against the 1e-4 threshold.
        if (userProfileIdentityDataTypeEnum.equals(UserProfileIdentityDataTypeEnum.LIVE_FACE)) {
            checkLiveFaceDataProcess(userCode, data);
        }
    }


    /**
     * 保存人脸识别信息
     *
     * @param userFaceRecognition
     */
    public void saveUserProfileIdentityData(UserAuthFaceRecognition userFaceRecognition) {


        // All three checks run first, in front, back, face order. Any failure throws from
        // processCheckFailure, so nothing is stored unless every part passes.
        String userCode = userFaceRecognition.getUserCode();

        //判断身份证正反面结果，人脸识别结果分别是否正常，否则弹错误提示

        //身份证正面检测数据
        checkUserProfileIdentityData(userCode, UserProfileIdentityDataTypeEnum.ID_FRONT, userFaceRecognition.getFrontDetail());
        //身份证反面检测数据
        checkUserProfileIdentityData(userCode, UserProfileIdentityDataTypeEnum.ID_BACK, userFaceRecognition.getBackDetail());
        //人脸检测数据
        checkUserProfileIdentityData(userCode, UserProfileIdentityDataTypeEnum.LIVE_FACE, userFaceRecognition.getFaceDetail());

        //进行数据提取操作
        IdentityInfoVO frontDetailVO = convertData2VO(userFaceRecognition.getFrontDetail());
        // The data is parsed again because the checks return nothing. These strings already passed
        // the checks, so they parse, and the front and back results carry legality scores.
        IdentityInfoVO backDetailVO = convertData2VO(userFaceRecognition.getBackDetail());
        // Both side records receive idPhoto, and idPhoto plus screen, each rounded to four places
        // by DecimalUtils.round. The birthday is rebuilt from the front's year, month and day
        // parts, and the validity text comes from the back.
        IdentityInfoVO faceDetailVO = convertData2VO(userFaceRecognition.getFaceDetail());

        // When the request has no business number, the user code is used as bizNo, so the stored
        // record always has one.
        String bizNo = StringUtils.isBlank(userFaceRecognition.getBizNo()) ? userCode : userFaceRecognition.getBizNo();
        //构造人脸识别返回参数
        userFaceRecognition
                .setRace(frontDetailVO.getRace())
                .setName(frontDetailVO.getName())
                .setGender(frontDetailVO.getGender())
                .setIdentityNo(frontDetailVO.getIdCardNumber())
                .setBirthday(getBirthdayWithFrontVO(frontDetailVO))
                .setAddress(frontDetailVO.getAddress())
                .setFrontIdPhotoValue(DecimalUtils.round(frontDetailVO.getLegality().getIdPhoto(), 4).doubleValue())
                .setFrontIdAndScreenValue(DecimalUtils.round(frontDetailVO.getLegality().getIdPhoto() + frontDetailVO.getLegality().getScreen(), 4).doubleValue())
                .setRequestIdFront(frontDetailVO.getRequestId())
                .setValidDate(backDetailVO.getValidDate())
                .setBackIdPhotoValue(DecimalUtils.round(backDetailVO.getLegality().getIdPhoto(), 4).doubleValue())
                .setBackIdAndScreenValue(DecimalUtils.round(backDetailVO.getLegality().getIdPhoto() + backDetailVO.getLegality().getScreen(), 4).doubleValue())
                .setRequestIdBack(backDetailVO.getRequestId())
                .setRequestIdFace(faceDetailVO.getRequestId())
                .setBizNo(bizNo);

        //存档并回调
        userAuthPictureService.addFaceRecognitionAuth(userFaceRecognition, FaceRecognitionTypeEnum.OTHER_RECONGNITION);

        LOGGER.info("人脸识别通过，更新用户行为信息userCode={}", userCode);

        // Runs after the record is stored. Its failures are only logged, so a stored face record
        // may exist without the USER_FACE_OVER_STATUS update.
        updateUserAfterRegisterApplication(userCode, UserBehaviorEnum.USER_FACE_OVER_STATUS);

    }

    /**
     * 芝麻用户人脸采集
     **/
    public void saveUserProfileZMFaceData(UserAuthFaceRecognition userFaceRecognition){
        // Checks only the two card sides, not a live face, then passes the whole record to
        // zmxyService. No behaviour status is updated on this path.
        String userCode = userFaceRecognition.getUserCode();

        //判断身份证正反面结果，人脸识别结果分别是否正常，否则弹错误提示

        //身份证正面检测数据
        checkUserProfileIdentityData(userCode, UserProfileIdentityDataTypeEnum.ID_FRONT, userFaceRecognition.getFrontDetail());
        //身份证反面检测数据
        checkUserProfileIdentityData(userCode, UserProfileIdentityDataTypeEnum.ID_BACK, userFaceRecognition.getBackDetail());

        zmxyService.saveZMFace(userFaceRecognition);
    }

    /**
     * Joins the year, month and day parts with dashes and parses them with yyyy-M-d, which also
     * accepts unpadded parts. For example, year 1990, month 3 and day 7 become 1990-3-7. The
     * birthday object must be present.
     */
    private Date getBirthdayWithFrontVO(IdentityInfoVO identityInfoVO) {
        String birthdayStr = identityInfoVO.getBirthday().getYear() + "-" + identityInfoVO.getBirthday().getMonth() + "-" + identityInfoVO.getBirthday().getDay();
        return DateUtil.getDate(birthdayStr, "yyyy-M-d");
    }

    /**
     * 正面 姓名 身份证号码检测
     *
     * @param userCode
     * @param data
     */
    private void checkFrontDataProcess(String userCode, String data) {

        // The name and number read from the card are compared with the real-name data already on
        // the user record. A failed user lookup is only logged and then treated as missing data.
        IdentityInfoVO identityInfo = convertData2VO(data);

        // 判断用户身份证号是否和芝麻一致
        String name = null;
        String identityNo = null;

        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if (userResponse.isSuccess()) {
            User user = userResponse.getData();
            if (user != null) {
                name = user.getName();
                identityNo = user.getIdentityNo();
            }
        } else {
            LOGGER.info("###################未获取到用户名称信息");
        }

        // Missing name or number means there is nothing to compare with. This throws
        // USER_PROFILE_NEED_CRIDET_ZHIMA directly, without a tracking event or failure history.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(identityNo)) {
            //芝麻和用户认证至少完成一个
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_NEED_CRIDET_ZHIMA);
        }

        //1、是否姓名是否一致
        if (StringUtils.isEmpty(identityInfo.getName()) || !identityInfo.getName().equals(name)) {
            //名称为空，不一致
            String identityInfoName = StringUtils.isEmpty(identityInfo.getName()) ? "" : identityInfo.getName();
            // Names must match exactly, including case and spaces. An empty recognised name counts
            // as a mismatch and is logged as an empty string.
            LOGGER.info("#########人脸识别 认证姓名异常，userCode:{},场景派识别姓名:{},芝麻姓名:{}###########"
                    , userCode
                    , identityInfoName
                    , name);
            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_REAL_NAME_ERR, null);
            return;
        }
        //2、身份证号是否一致
        //身份证号检查时,转换用户的身份证号,统一转大写来进行后面的比较

        if (StringUtils.isEmpty(identityInfo.getIdCardNumber()) || !identityInfo.getIdCardNumber().equals(identityNo.toUpperCase())) {
            //身份证号为空，不一致
            String idCardNumber = StringUtils.isEmpty(identityInfo.getIdCardNumber()) ? "" : identityInfo.getIdCardNumber();
            // Only the stored number is upper-cased before comparing, so the recognised number
            // must already be upper-case. A stored number ending in x matches a recognised one
            // ending in X, but not the reverse.
            LOGGER.info("#########人脸识别 认证身份证异常，userCode:{},场景派识别身份证:{},芝麻身份证:{}###########"
                    , userCode
                    , idCardNumber
                    , identityNo.toUpperCase());
            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_ID_NUMBER_ERR, null);
        }

    }

    /**
     * 反面效期检测
     *
     * @param userCode
     * @param data
     */
    private void checkBackDataProcess(String userCode, String data) {
        // The validity text is split on dashes and the second part is the end date. For example,
        // 2010.01.01-2030.01.01 gives 2030.01.01. Text with no dash leaves the end empty and fails
        // as lacking a date.
        IdentityInfoVO identityInfo = convertData2VO(data);
        String validEndDate = null;
        String[] validArr = identityInfo.getValidDate().split("-");
        if (validArr.length > 1) {
            validEndDate = validArr[1];//获取结束日期
        }
        if (StringUtils.isEmpty(validEndDate)) {
            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_LACK_VALI_DATE_ERR, null);
        } else {
            // An end value equal to the long-term literal skips the expiry comparison entirely.
            if (!validEndDate.equals("长期")) {
                // The end is parsed as yyyy.MM.dd. Then both the end date and today are formatted
                // with the same DateUtil pattern, so compareDate compares strings of the same
                // form. A true result is reported as expired.
                Date endDate = DateUtil.getDate(validEndDate, "yyyy.MM.dd");
                String datePattern = DateUtil.getDatePattern();
                String endDateString = DateUtil.getDate(endDate, datePattern);
                String nowDateString = DateUtil.getDate(datePattern);

                //效期过期
                if (DateUtil.compareDate(endDateString, nowDateString)) {
                    processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_EXPIRE_DATE_ERR, null);
                }
            }
        }

    }

    /**
     * 人脸检测
     *
     * @param userCode
     * @param data
     */
    private void checkLiveFaceDataProcess(String userCode, String data) {
        // The nested fields are checked in the order result_ref1, thresholds, 1e-4 threshold,
        // confidence. The first missing field decides the tracked message, and each branch throws
        // through processCheckFailure.
        IdentityInfoVO identityInfo = convertData2VO(data);
        if (identityInfo.getResultRef1() == null) {
            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_FACE_LACK_DATA_ERR, "人脸检测API结果result_ref1数据缺失");
            return;
        }

        if (identityInfo.getResultRef1().getThresholds() == null) {
            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_FACE_LACK_DATA_ERR, "人脸检测API结果thresholds数据缺失");
            return;
        }

        if (identityInfo.getResultRef1().getThresholds().getThreshold1E4() == null) {
            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_FACE_LACK_DATA_ERR, "人脸检测API结果1e-4数据缺失");
            return;
        }
        if (identityInfo.getResultRef1().getConfidence() == null) {
            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_FACE_LACK_DATA_ERR, "人脸检测API结果confidence数据缺失");
            return;
        }


        //confidence<1e-4 认证失败

        if (identityInfo.getResultRef1().getThresholds().getThreshold1E4() > identityInfo.getResultRef1().getConfidence()) {
            // Fails only when the 1e-4 threshold is strictly greater than confidence. For example,
            // a threshold of 70 with confidence 65 fails, while confidence 70 passes.
            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_FACE_CONFIDENCE_FAIL, "人脸检测API结果confidence未达到阈值");
        }
    }


    /**
     * 身份证合法检测
     *
     * @param userCode
     * @param legalityThreshold
     */
    private void checkIDLegalityProcess(String userCode, String data, Double legalityThreshold) {

        // A missing legality block or score throws through processCheckFailure, so the comparisons
        // below never see a null.
        IdentityInfoVO identityInfo = convertData2VO(data);

        IdentityInfoVO.Legality legality = identityInfo.getLegality();
        if (legality == null || legality.getIdPhoto() == null || legality.getScreen() == null) {
            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_ID_LACK_DATA_ERR, null);
        }

        // Two gates apply. idPhoto must be strictly above the side's threshold t. Then idPhoto
        // plus screen must be strictly above t plus ID_LEGALITY_THRESHOLD_DIFF d. So idPhoto equal
        // to t fails the first gate, and idPhoto above t with a sum equal to t+d fails the second.
        if (legality.getIdPhoto() <= legalityThreshold) {
            // The word front or back in the message comes from comparing the passed threshold with
            // the front constant, not from the data type. The wording therefore relies on the two
            // side constants being different values.
            String errorMsg = "身份证" + (legalityThreshold.equals(UserProfileConsts.ID_FRONT_LEGALITY_THRESHOLD) ? "正面" : "反面") + "ID Photo值未达标";

            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_ID_LEGALITY_ERR, errorMsg);
            return;
        }
        if ((identityInfo.getLegality().getIdPhoto() + identityInfo.getLegality().getScreen()) <= (legalityThreshold + UserProfileConsts.ID_LEGALITY_THRESHOLD_DIFF)) {
            String errorMsg = "身份证" + (legalityThreshold.equals(UserProfileConsts.ID_FRONT_LEGALITY_THRESHOLD) ? "正面" : "反面") + "ID Photo+Screen值未达标";

            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_ID_LEGALITY_ERR, errorMsg);
            return;
        }
    }

    /**
     * 识别失败后处理
     *
     * @param userCode
     * @param errorMsg
     */
    private void processCheckFailure(String userCode, String data, IdFaceFailReasonTypeEnum idFaceFailReasonTypeEnum, String errorMsg) {


        // Records the failure and then always throws ApiErrorException with the reason's desc, so
        // every caller stops at its first failed check. Before throwing, it sends a
        // YOUQIAN_IDENTITY_FACE_FAILURE tracking event with fail_desc and fail_reason.
        Map properties = new HashMap();
        properties.put("fail_desc", idFaceFailReasonTypeEnum.getDesc());
        // When errorMsg is given, it replaces the desc only in the tracked fail_reason and the
        // stored reason. The thrown message always uses the desc.
        properties.put("fail_reason", StringUtils.isNotEmpty(errorMsg) ? errorMsg : idFaceFailReasonTypeEnum.getDesc());
        sensorsDataService.track(userCode + "", "YOUQIAN_IDENTITY_FACE_FAILURE"
                , properties);

        // Parsed again because callers pass only the raw string. It is null when parsing failed,
        // which the null guards below allow for.
        IdentityInfoVO identityInfo = convertData2VO(data);

        UserAuthFaceRecognitionHistory userFaceRecognitionHistory = new UserAuthFaceRecognitionHistory();

        userFaceRecognitionHistory
                .setUserCode(userCode)
                .setCjRequestId(identityInfo == null ? null : identityInfo.getRequestId())
                .setReasonType(idFaceFailReasonTypeEnum.getType())
                .setReason(StringUtils.isNotEmpty(errorMsg) ? errorMsg : idFaceFailReasonTypeEnum.getDesc());
        // The raw data is filed by side. A side contained in the ID_FRONT desc goes to frontDetail
        // and any other side to backDetail. No side, as with face data or unparsable input, goes
        // to faceDetail.
        if (null != identityInfo && null != identityInfo.getSide()) {
            if (StringUtils.contains(UserProfileIdentityDataTypeEnum.ID_FRONT.getDesc(), identityInfo.getSide())) {
                userFaceRecognitionHistory.setFrontDetail(data);
            } else {
                userFaceRecognitionHistory.setBackDetail(data);
            }
        } else {
            userFaceRecognitionHistory.setFaceDetail(data);
        }


        // The history is stored before the throw, so the failure is recorded even though the
        // caller only sees the exception.
        userAuthPictureService.faceRecognitionAuthFailed(userFaceRecognitionHistory);

        LOGGER.info("=======场景派人脸识别失败，userCode:{},errorMsg:{}=========", userCode, errorMsg);
        throw new ApiErrorException(idFaceFailReasonTypeEnum.getDesc());
    }

    /**
     * 基本信息检查
     *
     * @param userCode
     * @param data
     */
    private void checkBaseProcess(String userCode, String data) {
        // Empty or unparsable data throws as FAIL_REASON_TYPE_RESULT_ERR before any field is read.
        // That throw is what makes the getStatus call below safe.
        IdentityInfoVO identityInfo = convertData2VO(data);
        if (identityInfo == null || StringUtils.isEmpty(data)) {
            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_RESULT_ERR, null);
        }

        // status, errorMsg and error are read in that order, and each non-empty value overwrites
        // the previous one. So error wins over errorMsg, and errorMsg over status. Any non-empty
        // value fails the check with that text as the message.
        String errorInfo = null;
        if (StringUtils.isNotEmpty(identityInfo.getStatus())) {
            errorInfo = identityInfo.getStatus();
        }

        if (StringUtils.isNotEmpty(identityInfo.getErrorMsg())) {
            errorInfo = identityInfo.getErrorMsg();
        }
        if (StringUtils.isNotEmpty(identityInfo.getError())) {
            errorInfo = identityInfo.getError();
        }

        if (StringUtils.isNotEmpty(errorInfo)) {
            processCheckFailure(userCode, data, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_HAS_API_ERR, errorInfo);
        }
    }


    /**
     * 转换场景派返回数据
     *
     * @param data
     * @return
     */
    private IdentityInfoVO convertData2VO(String data) {
        // Returns null instead of throwing when data cannot be parsed, and logs the raw data with
        // the error. Every caller must be ready for null.
        IdentityInfoVO identityInfo = null;
        try {
            identityInfo = JSONUtils.json2pojo(data, IdentityInfoVO.class);
        } catch (Exception e) {
            LOGGER.error("场景派数据解析异常:{},异常信息为:{}", data, e);
        }

        return identityInfo;
    }

    public BindBankCardInfoVO getBindCardInfo(String userCode) {
        // Name and identity number always come from the user record. A failed lookup throws a
        // generic error, and a missing user throws USER_PROFILE_REAL_NAME_NOT_EXIST.
        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if (!userResponse.isSuccess()) {
            throw new ApplicationException("获取用户数据失败");
        }
        User user = userResponse.getData();
        if (null == user) {
            throw new ApiErrorException(UserProfileErrorCodeEnum.USER_PROFILE_REAL_NAME_NOT_EXIST);
        }
        BindBankCardInfoVO bindBankCardInfoVO = new BindBankCardInfoVO();
        bindBankCardInfoVO.setName(user.getName());
        bindBankCardInfoVO.setIdentityNo(user.getIdentityNo());

        // The offered bank list depends on the configured service type. CARD_51 gives the
        // Bank51CodeEnum values and CARD_LL gives the BankLLCodeEnum values. Any other type leaves
        // the list unset.
        UserBindCardTypeEnum currentBindType = UserBindCardTypeEnum.getEnumByType(apolloConfigUtil.getBankServiceType());

        Response<UserBankInfo> userBankInfoResponse = userBankService.getByUserCode(userCode);
        if (!userBankInfoResponse.isSuccess()) {
            throw new ApplicationException(userBankInfoResponse.getMsg());
        }

        UserBankInfo userBank = userBankInfoResponse.getData();

        //银行卡验证成功时才展示卡信息
        if (null != userBank && userBank.getStatus().intValue() == BindCardValidStatusEnum.valid_suc.getStatus()) {
            // Card code and number are shown only when the record's status equals valid_suc. A
            // pending or failed bind still supplies its mobile below.
            bindBankCardInfoVO
                    .setBankCode(userBank.getCode())
                    .setCardNumber(userBank.getCardNo());
        }

        // The mobile comes from the bank record, even an unverified one. The account mobile is
        // used only when no bank record exists.
        bindBankCardInfoVO.setMobile(null == userBank ? user.getMobile() : userBank.getMobile());

        if (UserBindCardTypeEnum.CARD_51.equals(currentBindType)) {
            bindBankCardInfoVO.setBankCodeEnumValues(Bank51CodeEnum.values());
        }
        if (UserBindCardTypeEnum.CARD_LL.equals(currentBindType)) {
            bindBankCardInfoVO.setBankCodeEnumValues(BankLLCodeEnum.values());
        }
        return bindBankCardInfoVO;
    }


    /**
     * 校验银行是否支持
     *
     * @param bankCode
     */
    public void banKNotSatisfy(String bankCode) {

        // BTCB and NBCB codes from either enum are matched ignoring case and rejected as
        // unsupported. CMB is matched case-sensitively and rejected with a different error. Any
        // other code, including null, passes without error.
        if (BankLLCodeEnum.BTCB.getCode().equalsIgnoreCase(bankCode)
                || BankLLCodeEnum.NBCB.getCode().equalsIgnoreCase(bankCode)
                || Bank51CodeEnum.BTCB.getCode().equalsIgnoreCase(bankCode)
                || Bank51CodeEnum.NBCB.getCode().equalsIgnoreCase(bankCode)
        ) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_BANK_NOT_AUTH);
        }

        if (Bank51CodeEnum.CMB.getCode().equals(bankCode) || BankLLCodeEnum.CMB.getCode().equals(bankCode)) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_BIND_CARD_NOTADPTE);
        }
    }

    /**
     * 绑定51Pay银行卡
     *
     * @param userBank
     * @param bankAuth
     * @return
     */
    public String bindUser51BankCard(UserBank userBank, BankAuth bankAuth) {

        // Even on the 51 path, the card is first checked against the LIANLIAN_PAY card query, so a
        // card whose bank does not match is refused before any bind request is sent.
        checkLLPaymentCard(userBank);
        Response<BindCardResponse> bindAuthResponse = userAuthService.user51BindCardAuth(AppCodeEnum.QSYQ, bankAuth);
        if (!bindAuthResponse.isSuccess()) {
            throw new ApiErrorException(bindAuthResponse.getMsg());
        }

        BindCardResponse bindCardResponse = bindAuthResponse.getData();
        // The serial number is read from bindData. It is cached for TEN_MINUTES under
        // BIND_SERIAL_NO_ plus the user code, but only on inner success. confirmUser51BankCard
        // later deletes that entry.
        String serialNo = (String) bindCardResponse.getBindData();
        String redis51BindSerialNoCodeKey = "BIND_SERIAL_NO_" + userBank.getUserCode();
        // The outer response succeeded, but the outcome is chosen by the inner code: success
        // returns the serial, CARD_BINDED throws, and anything else is treated as an error.
        int code = bindCardResponse.getCode();
        if (BasicErrorCodeEnum.SUCCESS.getCode().equals(code)) {
            redisClient.set(redis51BindSerialNoCodeKey, serialNo, TimeConsts.TEN_MINUTES);
            return serialNo;
        }
        // An already-bound card first advances a loan waiting in pay retry, if the card is
        // verified. It then still throws USER_PROFILE_BIND_CARD_BINDED to the caller.
        if (BindCardErrorCodeEnum.CARD_BINDED.getCode().equals(bindCardResponse.getCode())) {
            checkReBindOrderStatus(userBank.getUserCode());
            throw new ApiErrorException(UserProfileErrorCodeEnum.USER_PROFILE_BIND_CARD_BINDED);
        }

        String errorMessage = "认证失败";
        if (StringUtils.isNotEmpty(bindCardResponse.getMessage())) {
            errorMessage = bindCardResponse.getMessage();
        }
        // A repeat request whose error text says a code was already sent returns the serial number
        // cached by the earlier success, so the client can go on to confirm. Without a cached
        // value, the error text is thrown.
        if (
                errorMessage.contains("验证码已发送") && null != redisClient.get(redis51BindSerialNoCodeKey)
                ) {
            return (String) redisClient.get(redis51BindSerialNoCodeKey);
        }
        throw new ApiErrorException(errorMessage);
    }

    /**
     * 绑定连连认证
     *
     * @param userBank
     * @param bankAuth
     * @return
     */
    public BindCardResponse bindUserLLBankCard(UserBank userBank, BankAuth bankAuth, UserBankInfo userBankInfo) {

        // 获取用户客户端信息
        String flagChannel = "0";
        // flagChannel is 1 for the iphone client and 0 for any other client, and it is set on
        // userBank. bindCard reads its flag from bankAuth instead, using 0 when that is blank.
        if ("iphone".equals(RequestLocalInfo.getRequestBasicInfo().getAppClient())) {
            flagChannel = "1";
        }
        userBank.setFlagChannel(flagChannel);

        // 验证用户绑定银行的信息是否正确
        checkLLPaymentCard(userBank);

        // A previously verified card with a different number, compared ignoring case, goes through
        // bindCard and its cache. A first bind, an unverified earlier bind, or the same card
        // number uses userLLBankCardAuth. userBankInfo may be null for a first bind.
        if (userBankInfo != null && BindCardValidStatusEnum.valid_suc.getStatus().equals(userBankInfo.getStatus())) {// 用户之前是绑卡成功的
            // 用户之前绑卡成功且卡号变更时，重新绑卡
            if (!bankAuth.getNumber().equalsIgnoreCase(userBankInfo.getCardNo())) {
                LOGGER.info("====用户绑卡成功情况下，用户重新发起绑新卡 bankAuth:{}====", JSONObject.toJSONString(bankAuth));
                return bindCard(bankAuth);
            }
        }

        // 首次绑卡请求用户基本信息发起绑卡请求
        Response<BindCardResponse> response = userAuthService.userLLBankCardAuth(AppCodeEnum.QSYQ, bankAuth);
        if (!response.isSuccess()) {
            throw new ApiErrorException(response.getMsg());
        }
        return response.getData();
    }

    /**
     * 验证连连卡信息
     *
     * @param userBank
     */
    private void checkLLPaymentCard(UserBank userBank) {

        // Asks the query service which bank the card number belongs to, under LIANLIAN_PAY and
        // QSYQ. A failed call, a null result, or a result without a bank code all throw.
        BankCardQueryRequest bankCardQueryRequest = new BankCardQueryRequest();

        bankCardQueryRequest.setPaymentChannelEnum(PaymentChannelEnum.LIANLIAN_PAY);
        bankCardQueryRequest.setPaymentSysEnum(PaymentSysEnum.QSYQ);
        bankCardQueryRequest.setCardNo(userBank.getNumber());
        bankCardQueryRequest.setUserCode(userBank.getUserCode());
        Response<BankCardResponse> bankResponse = queryService.bankCardQuery(bankCardQueryRequest);
        if (!bankResponse.isSuccess()) {
            throw new ApiErrorException(bankResponse.getMsg());
        }
        BankCardResponse bankCardResponse = bankResponse.getData();

        if (null == bankCardResponse) {
            throw new ApiErrorException(UserProfileErrorCodeEnum.USER_PROFILE_BIND_CARD_ERROR_MESSAGE);
        }

        if (StringUtils.isEmpty(bankCardResponse.getBankCode())) {
            // retMsg from the query is passed along with the error, so the user sees why no bank
            // was found for the number.
            throw new ApiErrorException(UserProfileErrorCodeEnum.USER_PROFILE_BIND_CARD_ERROR_MESSAGE, bankCardResponse.getRetMsg());
        }

        // The card is rejected only when both tests fail: the submitted bank name does not contain
        // the looked-up name, and the submitted code differs from the looked-up code. A matching
        // name with a different code still passes, and so does a matching code with a different
        // name.
        String bankName = userBank.getName();
        if (!(bankName.contains(bankCardResponse.getBankName())) && !userBank.getCode().equals(bankCardResponse.getBankCode())) {
            throw new ApiErrorException(UserProfileErrorCodeEnum.USER_PROFILE_BIND_CARD_NUMBER_NOT_MATCH);
        }
    }

    /**
     * 用户绑卡信息
     **/
    private BindCardResponse bindCard(BankAuth bankAuth) {
        // Builds a SDK_SIGNAUTH_FACTORS bind request for LIANLIAN_PAY from bankAuth, with the
        // current time as the register date.
        BindCardRequest bindCardRequest = new BindCardRequest();
        bindCardRequest.setAcctName(bankAuth.getUsername());// 用户名
        bindCardRequest.setBankCode(bankAuth.getCode());// 绑定银行编码
        bindCardRequest.setBankName(bankAuth.getName());// 绑定银行名称
        bindCardRequest.setBindCardTypeEnum(BindCardTypeEnum.SDK_SIGNAUTH_FACTORS);
        bindCardRequest.setCardNo(bankAuth.getNumber());// 银行卡号
        bindCardRequest.setIdNo(bankAuth.getIdentityCardId());// 身份证号
        bindCardRequest.setRegisterDate(new Date());// 签约注册时间
        bindCardRequest.setPaymentChannelEnum(PaymentChannelEnum.LIANLIAN_PAY);
        bindCardRequest.setFlagChannel(StringUtils.isNotBlank(bankAuth.getFlagChannel()) ? bankAuth.getFlagChannel() : "0");
        bindCardRequest.setPaymentSysEnum(PaymentSysEnum.QSYQ);
        bindCardRequest.setUserCode(bankAuth.getUserCode());
        // The mobile is taken from the nested mobile object of bankAuth, which must be present.
        bindCardRequest.setMobile(bankAuth.getMobile().getMobile());
        Response<BindCardResponse> bindResponse = payAuthService.bindCard(bindCardRequest);
        if (!bindResponse.isSuccess()) {
            throw new ApplicationException(bindResponse.getMsg());
        }
        BindCardResponse bindCardResponse = bindResponse.getData();

        // On inner success, the whole bankAuth is cached as JSON for ONE_HOUR_CACHE under
        // USER_BIND_CARD_LL_KEY_{USERCODE}. confirmUserLLBankCard reads it to store the new card,
        // so a confirm that arrives after expiry skips that store. The response is returned
        // whatever its inner code is.
        if (CodeResponse.SUCCESS.getCode() == bindCardResponse.getCode()) {
            // 缓存用户绑定的信息，用于验证成功时，更新绑定的银行卡信息
            String bankAuthStr = JSONObject.toJSONString(bankAuth);
            redisClient.set("USER_BIND_CARD_LL_KEY_{USERCODE}", bankAuthStr, UserProfileConsts.ONE_HOUR_CACHE, bankAuth.getUserCode());
        }

        return bindCardResponse;
    }

    /**
     * 51Pay银行卡绑定
     *
     * @param userCode
     * @param serialNo
     * @param verifycode
     */
    public void confirmUser51BankCard(String userCode, String serialNo, String verifycode) {
        // The confirm must succeed first. Then any loan in pay retry is advanced, and the cached
        // serial number, if present, is removed.
        Response<Boolean> response = userAuthService.user51BindCardAuthConfirm(AppCodeEnum.QSYQ, userCode, serialNo, verifycode);
        if (!response.isSuccess()) {
            throw new ApiErrorException(response.getMsg());
        }

        // Runs after the confirm so that bankActionComplete inside it reads the card state after
        // confirmation.
        checkReBindOrderStatus(userCode);

        String redis51BindSerialNoCodeKey = "BIND_SERIAL_NO_" + userCode;
        if (null != redisClient.get(redis51BindSerialNoCodeKey)) {
            redisClient.del(redis51BindSerialNoCodeKey);
        }
    }

    /**
     * 连连绑卡确认
     *
     * @param userCode
     * @param confirmLLCardInfoVO
     */
    public void confirmUserLLBankCard(String userCode, ConfirmLLCardInfoVO confirmLLCardInfoVO) {
        // retCode alone decides success. The three literals checked below count as success;
        // anything else, including null, goes to the failure branch.
        String retCode = confirmLLCardInfoVO.getRetCode();

        LOGGER.info("＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃userId: {},bindLLBankCardNotify result: {}."
                , userCode, JSON.toJSONString(confirmLLCardInfoVO));
        //如果绑卡成功
        boolean retCodeSuccess = "0000".equals(retCode)
                || "0".equals(retCode)
                || "1800".equals(retCode);

        if (retCodeSuccess) {
            // 更新用户绑卡信息到用户绑卡信息表
            if (redisClient.get("USER_BIND_CARD_LL_KEY_{USERCODE}", userCode) != null) {
                String userBankStr = (String) redisClient.get("USER_BIND_CARD_LL_KEY_{USERCODE}", userCode);
                LOGGER.info("=====连连绑卡确认，缓存银行卡信息，userBankStr：{}====", userBankStr);

                BankAuth bankAuth = JSONObject.parseObject(userBankStr, BankAuth.class);
                // 通过userCode，更新该用户已绑定的连连银行卡信息
                UserBank userBank = new UserBank()
                        .setUserCode(userCode)
                        .setBindSuccess(true)
                        .setFlagChannel(bankAuth.getFlagChannel())
                        .setMobile(bankAuth.getMobile())
                        .setName(bankAuth.getName())
                        .setCode(bankAuth.getCode())
                        .setBankProviderEnum(bankAuth.getBankProviderEnum())
                        .setNumber(bankAuth.getNumber());
                userBankService.bind(userBank);

                LOGGER.info("====用户绑卡成功情况下，用户重新发起绑新卡成功 userBankStr:{}====", userBankStr);
                redisClient.del("USER_BIND_CARD_LL_KEY_{USERCODE}", userCode);
            }

            // With an agreement number in the request, a loan in pay retry is advanced before the
            // auth confirm call. After the confirm, the BIND_BANK event (using the request's app
            // version and client) and BANK_OVER_STATUS are recorded.
            if (StringUtils.isNotBlank(confirmLLCardInfoVO.getNoAgree())) {
                checkReBindOrderStatus(userCode);

                Response<Boolean> response = userAuthService.userLLBindCardAuthConfirmSuccess(AppCodeEnum.QSYQ, userCode, confirmLLCardInfoVO.getNoAgree(), "");
                if (!response.isSuccess()) {
                    throw new ApiErrorException(response.getMsg());
                }
                String appVersion = RequestLocalInfo.getRequestBasicInfo().getAppVersion();
                String appClient = RequestLocalInfo.getRequestBasicInfo().getAppClient();

                updateUserEventApplication(userCode, UserEventEnum.BIND_BANK, appVersion, appClient);
                updateUserAfterRegisterApplication(userCode, UserBehaviorEnum.BANK_OVER_STATUS);
                LOGGER.info("====用户首次绑卡确认成功，userCode:{}====", userCode);
            } else {
                // Without an agreement number, a sign notification is needed; its no_agree JSON
                // field is used instead. With neither, the user gets retMsg. The notification
                // branch records BANK_OVER_STATUS but no BIND_BANK event.
                if (StringUtils.isBlank(confirmLLCardInfoVO.getNoAgree()) && StringUtils.isBlank(confirmLLCardInfoVO.getSignNotify())) {
                    throw new ApiErrorException(confirmLLCardInfoVO.getRetMsg());
                } else if (StringUtils.isBlank(confirmLLCardInfoVO.getNoAgree()) && StringUtils.isNotBlank(confirmLLCardInfoVO.getSignNotify())) {
                    // 从签约通知中取协议号
                    JSONObject jsonObject = JSONObject.parseObject(confirmLLCardInfoVO.getSignNotify());
                    String noAgree = jsonObject.getString("no_agree");
                    checkReBindOrderStatus(userCode);
                    Response<Boolean> response = userAuthService.userLLBindCardAuthConfirmSuccess(AppCodeEnum.QSYQ, userCode, noAgree, "");
                    if (!response.isSuccess()) {
                        throw new ApiErrorException(response.getMsg());
                    }
                    updateUserAfterRegisterApplication(userCode, UserBehaviorEnum.BANK_OVER_STATUS);
                }
            }
        } else {
            // 绑卡失败时，删除绑定中缓存的信息
            redisClient.del("USER_BIND_CARD_LL_KEY_{USERCODE}", userCode);
            // Failure also clears the card cached by bindCard, so the next bind attempt starts
            // fresh. The user sees retMsg, or a default text when retMsg is empty.
            String errMsg = StringUtils.isNotEmpty(confirmLLCardInfoVO.getRetMsg()) ? confirmLLCardInfoVO.getRetMsg() : "签约失败";
            throw new ApiErrorException(UserProfileErrorCodeEnum.USER_PROFILE_BIND_CARD_FAIL, errMsg);
        }
    }


    /**
     * 重新绑卡后，推进放款重试中的订单
     *
     * @param userCode
     */
    private void checkReBindOrderStatus(String userCode) {

        // Only trades that are not closed are queried. When there are none, nothing happens.
        QueryUserTradeRequest queryUserTradeRequest = new QueryUserTradeRequest();
        queryUserTradeRequest.setUserCode(userCode);
        queryUserTradeRequest.setClosed(false);

        // 取出用户未关闭的订单，如果存在放款重试订单，进行流程处理推进
        Response<UserTradeListResponse> userTradeListResponse = tradeQueryService.queryUserTradeList(queryUserTradeRequest);
        if (!userTradeListResponse.isSuccess()) {
            throw new ApplicationException(userTradeListResponse.getMsg());
        }

        if (userTradeListResponse.getData() == null
                || CollectionUtils.isEmpty(userTradeListResponse.getData().getTradeList())) {
            System.out.println("-------------po");
            return;
        }

        // Only the first trade returned is inspected, so the trade service's ordering decides
        // which trade counts. When it is in PAY_RETRY and the user has a verified card,
        // updateBankInfoAndLoan is asked to proceed with the card on file.
        if (userTradeListResponse.getData() != null
                && (TradeStatusEnum.PAY_RETRY.equals(userTradeListResponse.getData().getTradeList().get(0).getTradeStatus()))) {

            if (bankActionComplete(userCode)) {
                RepayTradeRequest repayTradeRequest = new RepayTradeRequest();
                repayTradeRequest.setUserCode(userCode);
                tradeApplicationService.updateBankInfoAndLoan(repayTradeRequest);
            }
        }
    }

    /**
     * 获取用户行为的步骤信息（通过userProfile中字段控制）
     *
     * @param userCode
     * @return
     */
    public UserProfileTypeEnum getUserProfileStep(String userCode) {
        // Both user info and social contact must load, or the method throws. COMPLETE means all
        // three sections are done. Otherwise the first unfinished section in base, work, contact
        // order is returned; for example, base done but work missing gives WORK.
        Response<UserInfo> rs = userInfoService.getUserInfoByUserCode(userCode);
        if (!rs.isSuccess()) {
            throw new ApplicationException(rs.getMsg());
        }
        UserInfo userInfo = rs.getData();
        Response<UserSocialContact> socialContactRs = userContactService.getUserSocialContactByUserCode(userCode);
        if (!socialContactRs.isSuccess()) {
            throw new ApplicationException(socialContactRs.getMsg());
        }
        UserSocialContact socialContact = socialContactRs.getData();

        if (profileActionComplete(userInfo, socialContact)) {
            return UserProfileTypeEnum.COMPLETE;
        }

        if (!profileBaseInfoComplete(userInfo, socialContact)) {
            return UserProfileTypeEnum.BASE;
        }

        if (!profileWorkInfoComplete(userInfo)) {
            return UserProfileTypeEnum.WORK;
        }

        if (!profileEmergencyContactInfoComplete(socialContact)) {
            return UserProfileTypeEnum.CONTRACT;
        }

        return null;

    }

    /**
     * 获取认证列表及授权状态
     *
     * @param userCode
     * @param entryType
     * @return
     */
    public List<CertificationVO> getCertificationList(String userCode, String entryType, String categoryCode) {
        // Behaviour status flags decide the state of every action, so a missing behaviour record
        // throws instead of producing an empty list.
        Response<UserBehaviorBriefRO> userBehaviorResponse = userBehaviorServiceFacade.queryUserBehavior(userCode);
        if (!userBehaviorResponse.isSuccess()) {
            throw new ApplicationException(userBehaviorResponse.getMsg());
        }
        UserBehaviorBriefRO userBehavior = userBehaviorResponse.getData();

        if (userBehavior == null) {
            throw new ApplicationException("用户认证数据异常,请联系客服");
        }

        List<CertificationVO> certificationVOS = new ArrayList<>();
        // CENTER lists every auth group from productFacade. HOME lists the groups set for
        // categoryCode, which must be given. An empty product result returns the shared immutable
        // EMPTY_LIST, and any other entryType returns the empty new list.
        if (EntryTypeEnum.CENTER.getType().equals(entryType)) {
            Response<Map<String, UserAuth>> result = productFacade.getAllUserAuth();
            if (!result.isSuccess()) {
                throw new ApplicationException(result.getCode(), result.getMsg());
            }
            Map<String, UserAuth> map = result.getData();
            if (map.isEmpty()) {
                return ListUtils.EMPTY_LIST;
            }
            fillUserAuthInfo(userCode, categoryCode, map, certificationVOS, userBehavior);
        } else if (EntryTypeEnum.HOME.getType().equals(entryType)) {
            if (StringUtils.isBlank(categoryCode)) {
                throw new ApplicationException(UserErrorCodeEnum.LOST_CATEGORYCODE);
            }
            Response<CategoryAuthRef> categoryAuthRefResponse = productFacade.getUserAuthByCategoryCode(categoryCode);
            if (!categoryAuthRefResponse.isSuccess()) {
                throw new ApplicationException(categoryAuthRefResponse.getMsg());
            }
            CategoryAuthRef categoryAuthRef = categoryAuthRefResponse.getData();
            if (categoryAuthRef == null || categoryAuthRef.getUserAuthMap() == null
                    || categoryAuthRef.getUserAuthMap().isEmpty()) {
                return ListUtils.EMPTY_LIST;
            }
            fillUserAuthInfo(userCode, categoryCode, categoryAuthRef.getUserAuthMap(), certificationVOS, userBehavior);
        }
        return certificationVOS;
    }

    /**
     * 判断资料是否完成
     *
     * @param userCode
     * @return
     */
    public boolean basicAllComplete(String userCode, String categoryCode) {
        // Returns false instead of throwing when no behaviour record exists or the category has no
        // auth map. Service failures still throw.
        Response<UserBehaviorBriefRO> userBehaviorResponse = userBehaviorServiceFacade.queryUserBehavior(userCode);
        if (!userBehaviorResponse.isSuccess()) {
            throw new ApplicationException(userBehaviorResponse.getMsg());
        }
        UserBehaviorBriefRO userBehavior = userBehaviorResponse.getData();

        if (userBehavior == null) {
            return false;
        }

        Response<CategoryAuthRef> categoryAuthRefResponse = productFacade.getUserAuthByCategoryCode(categoryCode);
        if (!categoryAuthRefResponse.isSuccess()) {
            throw new ApplicationException(categoryAuthRefResponse.getMsg());
        }
        CategoryAuthRef categoryAuthRef = categoryAuthRefResponse.getData();
        if (categoryAuthRef == null || categoryAuthRef.getUserAuthMap() == null
                || categoryAuthRef.getUserAuthMap().isEmpty()) {
            return false;
        }

        // Only the basic and identity groups count, so optional actions never block completion.
        // Without a basic group the answer is false.
        UserAuth basicUserAuth = categoryAuthRef.getUserAuthMap().get("basicCertification");
        UserAuth identityUserAuth = categoryAuthRef.getUserAuthMap().get("identityCertification");
        if (basicUserAuth == null) {
            return false;

        } else {
            // An authorized carrier whose data is older than a month makes the result false before
            // any action is examined.
            if (userBehavior.getOperatorOverStatus() == UserProfileActionStatusEnum.AUTHORIZED.getCode() && carrierActionExpired(userCode)) {
                return false;
            }


            List<UserAuthAction> userAuthList = new ArrayList<UserAuthAction>();
            userAuthList.addAll(basicUserAuth.getActoins());
            if (identityUserAuth != null) {
                userAuthList.addAll(identityUserAuth.getActoins());
            }

            // The loop stops at the first required action whose flag is unmet. ZM also fails on
            // AUTHORIZATION_EXPIRED; the other types fail only on NOT_AUTHORIZED. Types not listed
            // never block. For example, basic actions BANK_CARD and USER_INFO with the bank
            // NOT_AUTHORIZED give false.
            boolean allComplete = true;
            for (UserAuthAction action : userAuthList) {
                if (UserAuthTypeEnum.ZM.getCode().equals(action.getAuthCode())
                        && (userBehavior.getZmStatus() == UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode() || userBehavior.getZmStatus() == UserProfileActionStatusEnum.AUTHORIZATION_EXPIRED.getCode())) {
                    allComplete = false;
                    break;
                }

                if (UserAuthTypeEnum.BANK_CARD.getCode().equals(action.getAuthCode())
                        && userBehavior.getBankOverStatus() == UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode()) {
                    allComplete = false;
                    break;
                }

                if (UserAuthTypeEnum.CARRIER.getCode().equals(action.getAuthCode())
                        && userBehavior.getOperatorOverStatus() == UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode()) {
                    allComplete = false;
                    break;
                }

                if (UserAuthTypeEnum.USER_INFO.getCode().equals(action.getAuthCode())
                        && userBehavior.getInfoOverStatus() == UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode()) {
                    allComplete = false;
                    break;
                }

                if (UserAuthTypeEnum.FACE_RECOGNITION.getCode().equals(action.getAuthCode())
                        && userBehavior.getUserFaceOverStatus() == UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode()) {
                    allComplete = false;
                    break;
                }

                if (UserAuthTypeEnum.TAOBAO.getCode().equals(action.getAuthCode())
                        && userBehavior.getTaobaoStatus() == UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode()) {
                    allComplete = false;
                    break;
                }

                if (UserAuthTypeEnum.ALIPAY.getCode().equals(action.getAuthCode())
                        && userBehavior.getAlipayStatus() == UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode()) {
                    allComplete = false;
                    break;
                }

                if (UserAuthTypeEnum.CREDIT_CARD.getCode().equals(action.getAuthCode())
                        && userBehavior.getCreditCardStatus() == UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode()) {
                    allComplete = false;
                    break;
                }
            }
            return allComplete;
        }
    }

    /**
     * 从product获取数据进行封装
     *
     * @param userCode
     * @param categoryCode
     * @param map
     * @param certificationVOS
     * @param userBehavior
     */
    private void fillUserAuthInfo(String userCode, String categoryCode, Map<String, UserAuth> map,
                                  List<CertificationVO> certificationVOS, UserBehaviorBriefRO userBehavior) {

        // Groups are added in a fixed order, basic, optional, identity, with type strings 1, 2 and
        // 3, and absent groups are skipped. Each group's actions get their state from
        // getActionStatus using the same behaviour record.
        UserAuth basicUserAuth = map.get("basicCertification");
        if (basicUserAuth != null) {
            CertificationVO certificationVO = new CertificationVO();
            certificationVO.setName(basicUserAuth.getName());
            certificationVO.setSubName(basicUserAuth.getSubName());
            certificationVO.setType("1");
            List<UserProfileActionVO> actionList = CertificationVO.product2Cert(basicUserAuth.getActoins());
            certificationVO.setActions(getActionStatus(userCode, categoryCode, actionList, userBehavior));
            certificationVOS.add(certificationVO);
        }

        UserAuth optionalUserAuth = map.get("optionalCertification");
        if (optionalUserAuth != null) {
            CertificationVO certificationVO = new CertificationVO();
            certificationVO.setName(optionalUserAuth.getName());
            certificationVO.setSubName(optionalUserAuth.getSubName());
            certificationVO.setType("2");
            List<UserProfileActionVO> actionList = CertificationVO.product2Cert(optionalUserAuth.getActoins());
            certificationVO.setActions(getActionStatus(userCode, categoryCode, actionList, userBehavior));
            certificationVOS.add(certificationVO);
        }

        UserAuth identityUserAuth = map.get("identityCertification");
        if (identityUserAuth != null) {
            CertificationVO certificationVO = new CertificationVO();
            certificationVO.setName(identityUserAuth.getName());
            certificationVO.setSubName(identityUserAuth.getSubName());
            certificationVO.setType("3");
            List<UserProfileActionVO> actionList = CertificationVO.product2Cert(identityUserAuth.getActoins());
            certificationVO.setActions(getActionStatus(userCode, categoryCode, actionList, userBehavior));
            certificationVOS.add(certificationVO);
        }
    }

    /**
     * 判断认证数据路由调整
     *
     * @param userCode
     * @param actionList
     * @param userBehavior
     * @return
     */
    private List<UserProfileActionVO> getActionStatus
    (String userCode, String categoryCode, List<UserProfileActionVO> actionList, UserBehaviorBriefRO userBehavior) {

        // Changes and returns the given list. An empty list returns the shared immutable
        // EMPTY_LIST. State comes from the behaviour flags, except for the carrier expiry, face
        // freeze and carrier URL lookups, which call services.
        if (CollectionUtils.isEmpty(actionList)) {
            return ListUtils.EMPTY_LIST;
        }

        for (UserProfileActionVO action : actionList) {
            if (action == null) {
                continue;
            } else if (UserAuthTypeEnum.ZM.getCode().equals(action.getAuthCode())) {
                // ZM is always shown disabled as FREE_AUTHORIZED, whatever its flag says.
                action.setEnable(false);
                action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.FREE_AUTHORIZED);
            } else if (UserAuthTypeEnum.BANK_CARD.getCode().equals(action.getAuthCode())) {
                if (userBehavior.getBankOverStatus() == UserProfileActionStatusEnum.AUTHORIZED.getCode()) {
                    action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                    action.setSchemeUrl(UserProfileJumpTypeEnum.BANK_CARD_AUTHORIZED.getJumpUrl());
                } else {
                    action.setIconUrl(action.getGrayIconUrl());
                    action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                }
            } else if (UserAuthTypeEnum.CARRIER.getCode().equals(action.getAuthCode())) {
                // 如果收款银行卡未认证是禁点
                if (userBehavior.getBankOverStatus() != UserProfileActionStatusEnum.AUTHORIZED.getCode()) {
                    // Carrier is disabled until the bank card is verified, but its status and URL
                    // below are still filled in.
                    action.setEnable(false);
                }
                if (userBehavior.getOperatorOverStatus() == UserProfileActionStatusEnum.AUTHORIZED.getCode()) {
                    // An authorized but expired carrier is shown as AUTHORIZATION_EXPIRED and
                    // still gets a redirect URL. An unexpired one is disabled and skips the URL
                    // step through continue.
                    if (carrierActionExpired(userCode)) {
                        action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZATION_EXPIRED);
                        action.setIconUrl(action.getGrayIconUrl());
                    } else {
                        action.setEnable(false);
                        action.setDisableText(UserProfileActionStatusEnum.AUTHORIZED.getDesc());
                        action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                        continue;
                    }
                } else {
                    action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                    action.setIconUrl(action.getGrayIconUrl());
                }

                // In H5 carrier mode, when not authorized, the scheme comes from the cached
                // redirect URL if present. Otherwise it comes from carrierApplication and is
                // cached for CARRIER_URL_CACHE_ONE_HOUR, but only when non-blank. A blank result
                // still ends up appended to the scheme prefix.
                if (apolloConfigUtil.getCarrierType().equalsIgnoreCase(CarrierTypeEnum.CARRIER_H5.getCode())
                        && !action.getStatus().equals(UserProfileActionStatusEnum.AUTHORIZED.getCode())) {
                    if (redisClient.get("CARRIER_URL_ONE_DAY_{USERCODE}", userCode) != null) {
                        String url = (String) redisClient.get("CARRIER_URL_ONE_DAY_{USERCODE}", userCode);
                        action.setSchemeUrl("URL/JS/CARRIER/" + url);
                        LOGGER.info("======从缓存中获取运营商跳转地址：{}，userCode:{}======", url, userCode);
                    } else {
                        String url = carrierApplication.queryRedirectUrl(userCode).getRedirectUrl();
                        if (StringUtils.isNotBlank(url)) {
                            redisClient.set("CARRIER_URL_ONE_DAY_{USERCODE}", url, UserProfileConsts.CARRIER_URL_CACHE_ONE_HOUR, userCode);
                        }
                        LOGGER.info("======获取三方运营商跳转地址：{}======", url);
                        action.setSchemeUrl("URL/JS/CARRIER/" + url);
                    }
                }
            } else if (UserAuthTypeEnum.USER_INFO.getCode().equals(action.getAuthCode())) {
                if (userBehavior.getInfoOverStatus() == UserProfileActionStatusEnum.AUTHORIZED.getCode()) {
                    action.setSchemeUrl(UserProfileJumpTypeEnum.BASE_INFO_TAB_ALL.getJumpUrl());
                    action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                } else {
                    // The tab points to the first unfinished part. The checks run contacts, then
                    // work, then base, so a later match overrides an earlier one. Work and
                    // contacts unfinished with base done gives tab 2; all three unfinished gives
                    // 1. If all three flags are done, tab stays 1.
                    Integer tabNumber = 1;
                    if (userBehavior.getEmergencyInfoStatus() != UserProfileActionStatusEnum.AUTHORIZED.getCode()) {
                        tabNumber = 3;
                    }
                    if (userBehavior.getWorkInfoStatus() != UserProfileActionStatusEnum.AUTHORIZED.getCode()) {
                        tabNumber = 2;
                    }
                    if (userBehavior.getBaseInfoStatus() != UserProfileActionStatusEnum.AUTHORIZED.getCode()) {
                        tabNumber = 1;
                    }
                    action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                    action.setIconUrl(action.getGrayIconUrl());
                    action.setSchemeUrl(UserProfileJumpTypeEnum.BASE_INFO_TAB_PREFIX.getJumpUrl() + tabNumber);
                }
            } else if (UserAuthTypeEnum.FACE_RECOGNITION.getCode().equals(action.getAuthCode())) {
                // AUTHORIZATION_EXPIRED counts as done for face, so an expired face result is
                // still shown completed and disabled.
                if (userBehavior.getUserFaceOverStatus() == UserProfileActionStatusEnum.AUTHORIZED.getCode() || userBehavior.getUserFaceOverStatus() == UserProfileActionStatusEnum.AUTHORIZATION_EXPIRED.getCode()) {
                    action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                    action.setEnable(false);
                    action.setDisableText("身份认证已完成");
                } else {
                    // An unfinished face action is checked for a FACE_RECONGNITION freeze in this
                    // category. A frozen action is greyed and disabled.
                    if (isFaceFrozen(userCode, FrozenCodeEnum.FACE_RECONGNITION, categoryCode)) {
                        action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.FROZEN);
                        action.setDisableText("人脸识别冻结");
                        action.setIconUrl(action.getGrayIconUrl());
                        action.setEnable(false);
                    } else {
                        action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                        action.setIconUrl(action.getGrayIconUrl());
                    }
                }
            } else if (UserAuthTypeEnum.TAOBAO.getCode().equals(action.getAuthCode())) {
                if (userBehavior.getTaobaoStatus() == UserProfileActionStatusEnum.AUTHORIZED.getCode()) {
                    action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                    action.setEnable(false);
                    action.setDisableText("淘宝认证已完成");
                } else {
                    action.setIconUrl(action.getGrayIconUrl());
                    action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                }
                // For H5 clients, the TAOBAO action always gets a scheme URL whatever its status.
                // The URL is built from the configured tips URL and a param made of the current
                // user's token and a test flag of 1 or 0.
                if (VersionUtils.isH5(RequestLocalInfo.getRequestBasicInfo())) {
                    String taobaoH5Url = apolloConfigUtil.getH5TaobaoTips();
                    int isTest = 0;
                    if (apolloConfigUtil.isServerTest()) {
                        isTest = 1;
                    }
                    String param = RequestLocalInfo.getCurrentUser().getToken() + "_" + isTest;
                    action.setSchemeUrl("URL/JS/TAOBAO/" + taobaoH5Url
                            + "&cb=http://oss.example/page/jyd_h5/taobaoLoading.html?param=" + param);
                }
            } else if (UserAuthTypeEnum.ALIPAY.getCode().equals(action.getAuthCode())) {
                if (userBehavior.getAlipayStatus() == UserProfileActionStatusEnum.AUTHORIZED.getCode()) {
                    action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                    action.setEnable(false);
                    action.setDisableText("支付宝认证已完成");
                } else {
                    action.setIconUrl(action.getGrayIconUrl());
                    action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                }
            } else if (UserAuthTypeEnum.CREDIT_CARD.getCode().equals(action.getAuthCode())) {
                // CREDIT_CARD, JD, SOCIAL_SECURITY and PROVIDENT_FUND are always shown grey and
                // NOT_AUTHORIZED in this view. getCertification queries credit cards instead.
                action.setIconUrl(action.getGrayIconUrl());
                action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
            } else if (UserAuthTypeEnum.JD.getCode().equals(action.getAuthCode())) {
                action.setIconUrl(action.getGrayIconUrl());
                action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
            } else if (UserAuthTypeEnum.SOCIAL_SECURITY.getCode().equals(action.getAuthCode())) {
                action.setIconUrl(action.getGrayIconUrl());
                action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
            } else if (UserAuthTypeEnum.PROVIDENT_FUND.getCode().equals(action.getAuthCode())) {
                action.setIconUrl(action.getGrayIconUrl());
                action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
            }
        }
        return actionList;
    }

    /**
     * 获取认证信息：通过entryType区分来源，CENTER是认证中心，HOME是首页
     *
     * @param userCode
     * @param entryType
     * @return
     */
    public CertificationVO getCertification(String userCode, String entryType, String categoryCode, String type) {
        // A blank or unknown entryType, an empty auth map, a missing group or an empty action list
        // all return null, not an empty object.
        if (StringUtils.isBlank(entryType)) {
            return null;
        }
        CertificationVO certificationVO = new CertificationVO();
        UserAuth selectedUserAuth = null;
        if (EntryTypeEnum.CENTER.getType().equals(entryType)) {
            Response<Map<String, UserAuth>> result = productFacade.getAllUserAuth();
            if (!result.isSuccess()) {
                throw new ApplicationException(result.getCode(), result.getMsg());
            }
            Map<String, UserAuth> map = result.getData();
            if (map.isEmpty()) {
                return null;
            }
            // type picks the group. The BASIC code gives basic, the OPTIONAL code gives optional,
            // and anything else, including null, gives identity.
            if (ActionTypeEnum.BASIC.getCode().equals(type)) {
                selectedUserAuth = map.get("basicCertification");
            } else if (ActionTypeEnum.OPTIONAL.getCode().equals(type)) {
                selectedUserAuth = map.get("optionalCertification");
            } else {
                selectedUserAuth = map.get("identityCertification");
            }
            if (selectedUserAuth == null) {
                return null;
            }
        } else if (EntryTypeEnum.HOME.getType().equals(entryType)) {
            if (StringUtils.isBlank(categoryCode)) {
                throw new ApplicationException(UserErrorCodeEnum.LOST_CATEGORYCODE);
            }
            Response<CategoryAuthRef> categoryAuthRefResponse = productFacade.getUserAuthByCategoryCode(categoryCode);
            if (!categoryAuthRefResponse.isSuccess()) {
                throw new ApplicationException(categoryAuthRefResponse.getMsg());
            }
            CategoryAuthRef categoryAuthRef = categoryAuthRefResponse.getData();
            if (categoryAuthRef == null || categoryAuthRef.getUserAuthMap() == null
                    || categoryAuthRef.getUserAuthMap().isEmpty()) {
                return null;
            }
            if (ActionTypeEnum.BASIC.getCode().equals(type)) {
                selectedUserAuth = categoryAuthRef.getUserAuthMap().get("basicCertification");
            } else if (ActionTypeEnum.OPTIONAL.getCode().equals(type)) {
                selectedUserAuth = categoryAuthRef.getUserAuthMap().get("optionalCertification");
            } else {
                selectedUserAuth = categoryAuthRef.getUserAuthMap().get("identityCertification");
            }
            if (selectedUserAuth == null) {
                return null;
            }
        } else {
            return null;
        }

        // Here, unlike getActionStatus, each action's state is read from live services for that
        // action, so several actions mean several remote calls in one request.
        List<UserProfileActionVO> actionList = CertificationVO.product2Cert(selectedUserAuth.getActoins());
        if (CollectionUtils.isEmpty(actionList)) {
            return null;
        }
        for (UserProfileActionVO action : actionList) {
            if (action == null) {
                continue;
            }
            // 芝麻信用
            else if (UserAuthTypeEnum.ZM.getCode().equals(action.getAuthCode())) {
                action.setEnable(false);
                // ZM stays disabled. It is AUTHORIZED when the credit record is authorized or
                // holds both identity number and name; otherwise it is FREE_AUTHORIZED.
                if (zmCreditActionComplete(userCode)) {
                    action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                } else {
                    action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.FREE_AUTHORIZED);
                }
            }

            // 收款银行卡
            else if (UserAuthTypeEnum.BANK_CARD.getCode().equals(action.getAuthCode())) {
                if (bankActionComplete(userCode)) {
                    action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                    action.setSchemeUrl(UserProfileJumpTypeEnum.BANK_CARD_AUTHORIZED.getJumpUrl());
                } else {
                    action.setIconUrl(action.getGrayIconUrl());
                    action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                }
            }

            // 认证运营商
            else if (UserAuthTypeEnum.CARRIER.getCode().equals(action.getAuthCode())) {

                // 如果收款银行卡未认证是禁点
                if (!bankActionComplete(userCode)) {
                    action.setEnable(false);
                }

                // Same expiry handling as getActionStatus, but completion means the social contact
                // has a carrier record rather than a set behaviour flag.
                if (carrierActionComplete(userCode)) {
                    if (carrierActionExpired(userCode)) {
                        action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZATION_EXPIRED);
                        action.setIconUrl(action.getGrayIconUrl());
                    } else {
                        action.setEnable(false);
                        action.setDisableText(UserProfileActionStatusEnum.AUTHORIZED.getDesc());
                        action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                        continue;
                    }
                } else {
                    action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                    action.setIconUrl(action.getGrayIconUrl());
                }

                if (apolloConfigUtil.getCarrierType().equalsIgnoreCase(CarrierTypeEnum.CARRIER_H5.getCode())
                        && !action.getStatus().equals(UserProfileActionStatusEnum.AUTHORIZED.getCode())) {
                    if (redisClient.get("CARRIER_URL_ONE_DAY_{USERCODE}", userCode) != null) {
                        String url = (String) redisClient.get("CARRIER_URL_ONE_DAY_{USERCODE}", userCode);
                        action.setSchemeUrl("URL/JS/CARRIER/" + url);
                        LOGGER.info("======从缓存中获取运营商跳转地址：{}，userCode:{}======", url, userCode);
                    } else {
                        String url = carrierApplication.queryRedirectUrl(userCode).getRedirectUrl();
                        if (StringUtils.isNotBlank(url)) {
                            redisClient.set("CARRIER_URL_ONE_DAY_{USERCODE}", url, UserProfileConsts.CARRIER_URL_CACHE_ONE_HOUR, userCode);
                        }
                        LOGGER.info("======获取三方运营商跳转地址：{}======", url);
                        action.setSchemeUrl("URL/JS/CARRIER/" + url);
                    }
                }
            }

            // 填写个人信息
            else if (UserAuthTypeEnum.USER_INFO.getCode().equals(action.getAuthCode())) {
                // User info and contacts are fetched for each USER_INFO action. The tab follows
                // the same override order; for example, base done but work missing gives tab 2.
                Response<UserInfo> rs = userInfoService.getUserInfoByUserCode(userCode);
                if (!rs.isSuccess()) {
                    throw new ApplicationException(rs.getMsg());
                } else {
                    UserInfo userInfo = rs.getData();
                    Response<UserSocialContact> socialContactRs = userContactService.getUserSocialContactByUserCode(userCode);
                    if (!socialContactRs.isSuccess()) {
                        throw new ApplicationException(socialContactRs.getMsg());
                    }
                    UserSocialContact socialContact = socialContactRs.getData();

                    if (profileActionComplete(userInfo, socialContact)) {
                        action.setSchemeUrl(UserProfileJumpTypeEnum.BASE_INFO_TAB_ALL.getJumpUrl());
                        action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                    } else {
                        Integer tabNumber = 1;

                        if (!profileEmergencyContactInfoComplete(socialContact)) {
                            tabNumber = 3;
                        }

                        if (!profileWorkInfoComplete(userInfo)) {
                            tabNumber = 2;
                        }

                        if (!profileBaseInfoComplete(userInfo, socialContact)) {
                            tabNumber = 1;
                        }

                        action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                        action.setIconUrl(action.getGrayIconUrl());
                        action.setSchemeUrl(UserProfileJumpTypeEnum.BASE_INFO_TAB_PREFIX.getJumpUrl() + tabNumber);
                    }
                }
            }

            // 人脸识别
            else if (UserAuthTypeEnum.FACE_RECOGNITION.getCode().equals(action.getAuthCode())) {
                // Face counts as done when the third-party record has front, back and a face
                // image, or when the ALI record is marked passed.
                if (faceRecognitionActionComplete(userCode)) {
                    action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                    action.setEnable(false);
                    action.setDisableText("身份认证已完成");
                } else {
                    if (isFaceFrozen(userCode, FrozenCodeEnum.FACE_RECONGNITION, categoryCode)) {
                        action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.FROZEN);
                        action.setDisableText("人脸识别冻结");
                        action.setIconUrl(action.getGrayIconUrl());
                        action.setEnable(false);
                    } else {
                        action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                        action.setIconUrl(action.getGrayIconUrl());
                    }
                }
            }

            // 淘宝认证
            else if (UserAuthTypeEnum.TAOBAO.getCode().equals(action.getAuthCode())) {
                if (taobaoActionComplete(userCode)) {
                    action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                    action.setEnable(false);
                    action.setDisableText("淘宝认证已完成");
                } else {
                    action.setIconUrl(action.getGrayIconUrl());
                    action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                }
            }

            // 支付宝认证
            else if (UserAuthTypeEnum.ALIPAY.getCode().equals(action.getAuthCode())) {
                if (alipayActionComplete(userCode)) {
                    action.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                    action.setEnable(false);
                    action.setDisableText("支付宝认证已完成");
                } else {
                    action.setIconUrl(action.getGrayIconUrl());
                    action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                }
            }

            // 信用卡
            else if (UserAuthTypeEnum.CREDIT_CARD.getCode().equals(action.getAuthCode())) {

                // 如果收款银行卡未认证是禁点
                if (bankActionComplete(userCode)) {
                    // Credit card needs a verified bank card. Without one, the action is disabled
                    // with a prompt and skips the auth query through continue.
                    action.setEnable(true);
                    action.setIconUrl(action.getIconUrl());
                } else {
                    action.setEnable(false);
                    action.setIconUrl(action.getGrayIconUrl());
                    action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                    action.setDisableText("请先绑定银行卡");
                    continue;
                }

                UserAuthQueryRO userAuthQueryRO = new UserAuthQueryRO();
                userAuthQueryRO.setUserCode(userCode);
                userAuthQueryRO.setAuthType(CreditAuthTypeEnum.CREDIT_CARD.getType());
                userAuthQueryRO.setAppCode(AppEnum.JYD.getAppId());
                userAuthQueryRO.setBiz(BusinessTypeENUM.XJD.getCode());
                Response<UserAuthInfoRO> userAuthInfoROResponse = userAuthQueryServiceFacade.getUserCreditAuth(userAuthQueryRO);
                // A failed auth query is only logged. The list stays null, which shows the action
                // as not authorized.
                List<CreditCardRO> creditCardROS = null;
                if (userAuthInfoROResponse.isSuccess()) {
                    creditCardROS = userAuthInfoROResponse.getData().getCreditCardROS();
                } else {
                    LOGGER.info("##############################获取账单失败");
                }

                // authed-授权, noAuthed-非授权,dated-过期
                Boolean authed = false;
                Boolean dated = false;
                Boolean noAuthed = false;
                if (creditCardROS == null) {
                    action.setIconUrl(action.getGrayIconUrl());
                    action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                    continue;
                }

                // Across all cards, showStatus 2 sets authed, 4 sets dated, and any other value
                // sets noAuthed. authed wins over dated, and dated over noAuthed, so one card with
                // status 2 makes the action authorized. An empty list leaves the status as
                // product2Cert set it.
                for (CreditCardRO creditCardRO : creditCardROS) {
                    Integer status = creditCardRO.getShowStatus();
                    if (status == 2) {
                        authed = true;
                    } else if (status == 4) {
                        dated = true;
                    } else {
                        noAuthed = true;
                    }
                }
                if (authed) {
                    action.setIconUrl(action.getIconUrl());
                    action.setStatus(UserProfileActionStatusEnum.AUTHORIZED.getCode());
                    action.setStatusText(UserProfileActionStatusEnum.AUTHORIZED.getDesc());
                } else {
                    if (dated) {
                        action.setIconUrl(action.getGrayIconUrl());
                        action.setStatus(UserProfileActionStatusEnum.AUTHORIZATION_EXPIRED.getCode());
                        action.setStatusText(UserProfileActionStatusEnum.AUTHORIZATION_EXPIRED.getDesc());
                    } else {
                        if (noAuthed) {
                            action.setIconUrl(action.getGrayIconUrl());
                            action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
                        }
                    }
                }
            }

            // 京东
            else if (UserAuthTypeEnum.JD.getCode().equals(action.getAuthCode())) {
                action.setIconUrl(action.getGrayIconUrl());
                action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
            }

            // 社保
            else if (UserAuthTypeEnum.SOCIAL_SECURITY.getCode().equals(action.getAuthCode())) {
                action.setIconUrl(action.getGrayIconUrl());
                action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
            }

            // 公积金
            else if (UserAuthTypeEnum.PROVIDENT_FUND.getCode().equals(action.getAuthCode())) {
                action.setIconUrl(action.getGrayIconUrl());
                action.setStatus(UserProfileActionStatusEnum.NOT_AUTHORIZED.getCode());
            }
        }

        // Name and sub name come from the selected product group, and null actions are dropped
        // before returning.
        certificationVO.setName(selectedUserAuth.getName());
        certificationVO.setSubName(selectedUserAuth.getSubName());
        certificationVO.setType(type);

        certificationVO.setActions(removeEmptyList(actionList));

        return certificationVO;
    }

    /**
     * 移除集合中空数据
     *
     * @param list 集合
     * @return 集合
     */
    public List<UserProfileActionVO> removeEmptyList(List<UserProfileActionVO> list) {
        // Removes nulls in place through the iterator, so the list must allow removal. The same
        // list object is returned.
        Iterator<UserProfileActionVO> it = list.iterator();

        while (it.hasNext()) {
            UserProfileActionVO action = it.next();
            if (action == null) {
                it.remove();
            }
        }
        return list;
    }

    /**
     * 移除集合中指定类型的数据
     *
     * @param list 集合
     * @param type 过滤类型
     * @return 集合
     */
    public List<CertificationVO> removeListByType(List<CertificationVO> list, String type) {
        // Removes in place every non-null certification whose type equals type, and keeps nulls.
        // type must be non-null, because equals is called on it.
        Iterator<CertificationVO> it = list.iterator();
        while (it.hasNext()) {
            CertificationVO certification = it.next();
            if (certification == null) {
                continue;
            }
            if (type.equals(certification.getType())) {
                it.remove();
            }
        }
        return list;
    }

    /**
     * 移除集合中空数据
     *
     * @param list 集合
     * @return 集合
     */
    public List<CertificationVO> removeCertificationEmptyList(List<CertificationVO> list) {
        // Removes nulls in place, like removeEmptyList, so it also needs a list that allows
        // removal.
        Iterator<CertificationVO> it = list.iterator();
        while (it.hasNext()) {
            CertificationVO certification = it.next();
            if (certification == null) {
                it.remove();
            }
        }
        return list;
    }


    /**
     * 获取行为列表
     *
     * @param userCode
     * @param entryType
     * @return
     */
    public List<UserProfileActionVO> getActionList(String userCode, String entryType) {
        // categoryCode comes from the current request and is used for the face freeze and quota
        // lookups. The time taken by each remote step is logged along the way.
        String categoryCode = RequestLocalInfo.getRequestBasicInfo().getCategoryCode();
        List<UserProfileActionVO> list = new ArrayList<>();

        Long startTime = System.currentTimeMillis();
        Response<UserInfo> rs = userInfoService.getUserInfoByUserCode(userCode);

        Long endTime = System.currentTimeMillis();
        LOGGER.info("getUserInfoByUserCode获取用户信息花费时间:{}ms", endTime - startTime);
        if (!rs.isSuccess()) {
            throw new ApplicationException(rs.getMsg());
        } else {
            UserInfo userInfo = rs.getData();
            Response<UserSocialContact> socialContactRs = userContactService.getUserSocialContactByUserCode(userCode);

            LOGGER.info("getUserSocialContactByUserCode获取用户信息花费时间:{}ms", System.currentTimeMillis() - endTime);


            if (!socialContactRs.isSuccess()) {
                throw new ApplicationException(socialContactRs.getMsg());
            } else {
                // These flags make up the four-step gate that decides whether the face action is
                // appended.
                boolean profileComplete = false, bankComplete = false, carrierComplete = false
                        , zmCreditComplete = false;

                UserSocialContact socialContact = socialContactRs.getData();


                //个人信息
                Long profileStartTime = System.currentTimeMillis();
                UserProfileActionVO profileActionVO = new UserProfileActionVO(UserProfileActionEnum.USER_PROFILE);
                if (profileActionComplete(userInfo, socialContact)) {
                    profileComplete = true;
                    profileActionVO.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.FILLED);

                    profileActionVO.setSchemeUrl(UserProfileJumpTypeEnum.BASE_INFO_TAB_ALL.getJumpUrl());
                    profileActionVO.setIconUrl(UserProfileActionEnum.USER_PROFILE.getLightIcon());
                } else {
                    //跳转到第一个未完成的资料页
                    Integer tabNumber = 1;
                    // Same override order as the other tab choices: the earliest unfinished
                    // section, base, then work, then contacts, becomes the tab.
                    if (!profileEmergencyContactInfoComplete(socialContact)) {
                        tabNumber = 3;
                    }
                    if (!profileWorkInfoComplete(userInfo)) {
                        tabNumber = 2;
                    }
                    if (!profileBaseInfoComplete(userInfo, socialContact)) {
                        tabNumber = 1;
                    }
                    //未填写资料
                    profileActionVO.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.NOT_FILLED);
                    profileActionVO.setSchemeUrl(UserProfileJumpTypeEnum.BASE_INFO_TAB_PREFIX.getJumpUrl() + tabNumber);
                }

                LOGGER.info("profileActionComplete:{}ms", System.currentTimeMillis() - profileStartTime);

                //银行卡
                UserProfileActionVO bankActionVO = new UserProfileActionVO(UserProfileActionEnum.BANK_CARD);


                //运营商
                UserProfileActionVO carrierActionVO = new UserProfileActionVO(UserProfileActionEnum.CARRIER);


                Long bankStartTime = System.currentTimeMillis();
                if (bankActionComplete(userCode)) {
                    bankComplete = true;
                    bankActionVO.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                    bankActionVO.setSchemeUrl(UserProfileJumpTypeEnum.BANK_CARD_AUTHORIZED.getJumpUrl());
                    bankActionVO.setIconUrl(UserProfileActionEnum.BANK_CARD.getLightIcon());
                } else {
                    //未添加银行卡
                    bankActionVO.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.NOT_AUTHORIZED);
                    bankActionVO.setSchemeUrl(UserProfileJumpTypeEnum.BANK_CARD_NOT_AUTHORIZED.getJumpUrl());
                    // The carrier action is disabled while no verified card exists, but its status
                    // is still computed below.
                    carrierActionVO.setEnable(false);
                    carrierActionVO.setDisableText("请先绑定收款银行卡");
                }
                LOGGER.info("bankActionComplete:{}ms", System.currentTimeMillis() - bankStartTime);

                carrierActionVO.setSchemeUrl(UserProfileJumpTypeEnum.CARRIER.getJumpUrl());
                if (carrierActionComplete(userCode)) {
                    // An expired carrier leaves carrierComplete false, so the face step is not
                    // offered.
                    if (carrierActionExpired(userCode)) {
                        carrierActionVO.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZATION_EXPIRED);
                    } else {
                        carrierComplete = true;
                        carrierActionVO.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                        carrierActionVO.setIconUrl(UserProfileActionEnum.CARRIER.getLightIcon());
                    }
                } else {
                    carrierActionVO.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.NOT_AUTHORIZED);
                }


                //身份认证
                Long faceStartTime = System.currentTimeMillis();
                UserProfileActionVO idFaceActionVO = new UserProfileActionVO(UserProfileActionEnum.ID_FACE);
                if (faceRecognitionActionComplete(userCode)) {
                    idFaceActionVO.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                    idFaceActionVO.setEnable(false);
                    idFaceActionVO.setDisableText("身份认证已完成");
                    idFaceActionVO.setIconUrl(UserProfileActionEnum.ID_FACE.getLightIcon());
                } else {
                    // A frozen face action gets no scheme URL; only the unfrozen path links to the
                    // face page.
                    if (isFaceFrozen(userCode, FrozenCodeEnum.FACE_RECONGNITION, categoryCode)) {
                        idFaceActionVO.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.FROZEN);
                        idFaceActionVO.setDisableText("人脸识别冻结");
                    } else {
                        idFaceActionVO.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.NOT_AUTHORIZED);
                        idFaceActionVO.setSchemeUrl(UserProfileJumpTypeEnum.ID_FACE.getJumpUrl());
                    }
                }
                LOGGER.info("faceRecognitionActionComplete花费时间:{}ms", System.currentTimeMillis() - faceStartTime);


                Long zmCreditStartTime = System.currentTimeMillis();
                UserProfileActionVO zmCreditActionVO = new UserProfileActionVO(UserProfileActionEnum.ZM_CREDIT);

                //芝麻信用
                if (zmCreditActionComplete(userCode)) {
                    // Both branches set zmCreditComplete true and disable the action, so ZM never
                    // blocks the gate. Only the status, scheme and text differ.
                    zmCreditComplete = true;
                    zmCreditActionVO.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.AUTHORIZED);
                    zmCreditActionVO.setSchemeUrl(UserProfileJumpTypeEnum.ZM_CREDIT_AUTHORIZED.getJumpUrl());
                    zmCreditActionVO.setEnable(false);
                    zmCreditActionVO.setDisableText("您已认证芝麻信用，请勿重复认证");
                    zmCreditActionVO.setIconUrl(UserProfileActionEnum.ZM_CREDIT.getLightIcon());
                } else {
                    zmCreditComplete = true;
                    zmCreditActionVO.setUserProfileActionStatusEnum(UserProfileActionStatusEnum.FREE_AUTHORIZED);
                    //芝麻免认证
                    zmCreditActionVO.setSchemeUrl(UserProfileJumpTypeEnum.ZM_CREDIT.getJumpUrl());
                    zmCreditActionVO.setEnable(false);
                    zmCreditActionVO.setDisableText("芝麻信用免认证");
                    zmCreditActionVO.setIconUrl(UserProfileActionEnum.ZM_CREDIT.getLightIcon());
                }


                LOGGER.info("zmCreditActionComplete:{}ms", System.currentTimeMillis() - zmCreditStartTime);
                // The client sees ZM, profile, bank, carrier in that order. Face is appended last,
                // and only when allowed.
                list.add(zmCreditActionVO);
                list.add(profileActionVO);
                list.add(bankActionVO);
                list.add(carrierActionVO);


                // Until profile, bank and an unexpired carrier are done, the list ends without
                // face.
                boolean fourStepsComplete = profileComplete && bankComplete && carrierComplete && zmCreditComplete;

                if (!fourStepsComplete) {
                    return list;
                }

                // The CENTER entry never shows face. Other entries, blank included, show it only
                // when the category quota is PASS and above zero; a failed quota call throws.
                if (StringUtils.isNotBlank(entryType) && entryType.equalsIgnoreCase(EntryTypeEnum.CENTER.getType())) {//中心不显示人脸
                } else {
                    //有了场景代号，取分类的额度
                    Long quotaStartTime = System.currentTimeMillis();

                    Response<UserQuotaResponse> quotaRs = userQuotaService.getQuota(userCode, categoryCode);

                    if (!quotaRs.isSuccess()) {
                        throw new ApiErrorException(quotaRs.getMsg());
                    }

                    LOGGER.info("userQuotaService.getQuota:{}ms", System.currentTimeMillis() - quotaStartTime);
                    UserQuotaResponse userQuota = quotaRs.getData();

                    if (UserQuotaEnum.PASS.equals(userQuota.getUserQuotaEnum()) && userQuota.getQuota() > 0) {
                        list.add(idFaceActionVO);
                    }


                    Long finishTime = System.currentTimeMillis();
                    LOGGER.info("获取用户四项资料成功，userCode:{}, entryType:{},总耗费时间：{}ms", userCode, entryType, finishTime - startTime);

                }
            }
        }
        return list;
    }

    /**
     * 判断用户是否已冻结
     *
     * @param userCode
     * @param frozenCode
     * @return
     */
    private boolean isFaceFrozen(String userCode, FrozenCodeEnum frozenCode, String categoryCode) {
        // True when any freeze record for this user and category carries the given code. No
        // records means not frozen. Only the code is compared, not end dates.
        List<UserFrozen> userFrozens = userFrozenService.getFrozenCodeByUserCodeAndCategoryCode(userCode, categoryCode);

        if (CollectionUtils.isEmpty(userFrozens)) {
            return false;
        }

        for (UserFrozen frozen : userFrozens) {
            if (frozen.getCode().equals(frozenCode.getCode())) {
                return true;
            }
        }
        return false;
    }


    /**
     * @param userCode 进行额度评估
     * @return
     */
    public Boolean evaluateQuota(String userCode, String categoryCode) {

        // A blank categoryCode falls back to the request's category; this is how the one-argument
        // evaluateQuota works.
        if (StringUtils.isBlank(categoryCode)) {
            categoryCode = RequestLocalInfo.getRequestBasicInfo().getCategoryCode();
        }
        Response<Boolean> response = userQuotaService.evaluateQuota(userCode, categoryCode);
        // A failure with code 50033 counts as success and returns true before logging. Other
        // failures, and a false data flag, return false.
        if (!response.isSuccess() && response.getCode().intValue() == 50033) {
            return true;
        }

        LOGGER.info("用户评估额度接口，入参：userCode{},categoryCode{},response:{}", userCode, categoryCode, JSON.toJSON(response));

        if (!response.isSuccess() || !response.getData()) {
            return false;
        }

        return true;
    }

    /**
     * @param userCode
     * @param categoryCode 进行额度的前置校验次数
     * @return
     */
    public Boolean evaluateQuotaOverThreshold(String userCode, String categoryCode) {

        // Counts attempts per user and category in the cache. New counts live for the seconds
        // between now and DateUtil.getDateWithLargestHMS of now. With a limit of 3, the first call
        // stores 1, the next two store 2 and 3 and return false, and the fourth finds 3+1 above 3
        // and returns true.
        Object quotaTimes = redisClient.get("QUOTA_CACHE_KEY_TIMES_{CATEGORYCODE}_{USERCODE}", categoryCode, userCode);
        int second = DateUtil.diffDateToSecond(DateUtil.getDateWithLargestHMS(new Date()), new Date());

        if (quotaTimes != null) {
            if (((Integer) quotaTimes) + 1 > apolloConfigUtil.getQuotaTimes()) {
                // Once over the limit, the count is not incremented. It is stored again with
                // QUOTA_CACHE_TIME as its lifetime, and each further call starts that lifetime
                // again.
                redisClient.set("QUOTA_CACHE_KEY_TIMES_{CATEGORYCODE}_{USERCODE}", quotaTimes
                        , UserProfileConsts.QUOTA_CACHE_TIME, categoryCode, userCode);
                return true;
            } else {
                redisClient.set("QUOTA_CACHE_KEY_TIMES_{CATEGORYCODE}_{USERCODE}"
                        , ((Integer) quotaTimes) + 1, second, categoryCode, userCode);
            }
        } else {
            redisClient.set("QUOTA_CACHE_KEY_TIMES_{CATEGORYCODE}_{USERCODE}", 1, second, categoryCode, userCode);
        }

        return false;
    }

    public Boolean isEvaluateQuota(String userCode) {

        // True only for a PASS quota in the request's category, whatever its amount. A missing
        // quota is false, and a failed call throws.
        String categoryCode = RequestLocalInfo.getRequestBasicInfo().getCategoryCode();
        Response<UserQuotaResponse> quotaRs = userQuotaService.getQuota(userCode, categoryCode);
        if (!quotaRs.isSuccess()) {
            throw new ApiErrorException(quotaRs.getMsg());
        }

        UserQuotaResponse userQuota = quotaRs.getData();

        if (null == userQuota || !userQuota.getUserQuotaEnum().equals(UserQuotaEnum.PASS)) {
            return false;
        }
        return true;
    }


    /**
     * Passes null so that the request's category is used.
     */
    public Boolean evaluateQuota(String userCode) {
        return evaluateQuota(userCode, null);
    }


    /**
     * The && chain short-circuits, so carrierActionExpired runs only after carrierActionComplete
     * has found the carrier record that it reads. ZM is satisfied by either the credit record or
     * getUserBankComplete. userInfo must carry a user.
     */
    public Boolean allActionComplete(UserInfo userInfo, UserSocialContact socialContact) {
        //判断各步骤是否完成
        return (zmCreditActionComplete(userInfo.getUser().getUserCode()) || getUserBankComplete(userInfo.getUser().getUserCode())) && profileActionComplete(userInfo, socialContact)
                && bankActionComplete(userInfo.getUser().getUserCode())
                && carrierActionComplete(userInfo.getUser().getUserCode())
                && !carrierActionExpired(userInfo.getUser().getUserCode())
                && faceRecognitionActionComplete(userInfo.getUser().getUserCode());
    }

    /**
     * @param userCode
     * @return
     */
    public Boolean getUserBankComplete(String userCode) {
        // Reports only whether the user lookup call succeeded. The returned user and any bank data
        // are not examined.
        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if (userResponse.isSuccess()) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * 判断四项资料是否填写完成
     *
     * @param userInfo
     * @param socialContact
     * @return
     */
    private Boolean fourStepActionComplete(UserInfo userInfo, UserSocialContact socialContact) {
        //判断四个步骤是否完成
        return zmCreditActionComplete(userInfo.getUser().getUserCode())
                && profileActionComplete(userInfo, socialContact)
                && bankActionComplete(userInfo.getUser().getUserCode())
                && carrierActionComplete(userInfo.getUser().getUserCode())
                && !carrierActionExpired(userInfo.getUser().getUserCode());
    }

    /**
     * Complete when the credit record is authorized, or when its ZmCredit holds both identity
     * number and user name. No record, or no ZmCredit, gives false, and a failed call throws.
     */
    private Boolean zmCreditActionComplete(String userCode) {

        Boolean result = false;
        Response<CreditAuthResponse> creditAuthResponseResponse = userAuthService.getCreditAuthInfoByUserCode(userCode);

        if (!creditAuthResponseResponse.isSuccess()) {
            throw new ApiErrorException(creditAuthResponseResponse.getMsg());
        }

        CreditAuthResponse creditAuth = creditAuthResponseResponse.getData();
        if (null == creditAuth) {
            return result;
        }

        ZmCredit zmCredit = creditAuth.getZmCredit();
        if (null == zmCredit) {
            return result;
        }

        result = creditAuth.getAuthorized() || (StringUtils.isNotBlank(zmCredit.getIdentityNo()) && StringUtils.isNotBlank(zmCredit.getUserName()));
        return result;
    }

    /**
     * All three sections must pass. socialContact must be non-null for the contact check.
     */
    private Boolean profileActionComplete(UserInfo userInfo, UserSocialContact socialContact) {
        return profileBaseInfoComplete(userInfo, socialContact) && profileWorkInfoComplete(userInfo) && profileEmergencyContactInfoComplete(socialContact);
    }

    /**
     * Verified means a bank record with status valid_suc. No record gives false, and a failed call
     * throws, unlike the TAOBAO and ALIPAY checks, which return false.
     */
    private Boolean bankActionComplete(String userCode) {
        Response<UserBankInfo> userBankInfoResponse = userBankService.getByUserCode(userCode);

        if (!userBankInfoResponse.isSuccess()) {
            throw new ApiErrorException(userBankInfoResponse.getMsg());
        }

        UserBankInfo userBank = userBankInfoResponse.getData();
        return null != userBank && userBank.getStatus().intValue() == BindCardValidStatusEnum.valid_suc.getStatus();
    }



    /**
     * Complete when the social contact holds any carrier record. The response is not checked for
     * success, so its data must be present.
     */
    private Boolean carrierActionComplete(String userCode) {
        Response<UserSocialContact> userSocialContactByUserCode = userContactService.getUserSocialContactByUserCode(userCode);
        return null != userSocialContactByUserCode.getData().getCarrier();
    }

    /**
     * 运营商信息是否超过一个月有效期
     *
     * @param userCode
     * @return
     */
    public Boolean carrierActionExpired(String userCode) {
        // Expired when the difference between now and the carrier record's gmtDate exceeds
        // TimeConsts.ONE_MONTH. The carrier record must exist, since it is read directly.
        Response<UserSocialContact> userSocialContactByUserCode = userContactService.getUserSocialContactByUserCode(userCode);
        return DateUtil.diffDateToSecond(new Date(), userSocialContactByUserCode.getData().getCarrier().getGmtDate())
                > TimeConsts.ONE_MONTH;
    }

    /**
     * 判断第三方人脸识别是否完成
     *
     * @param userCode
     * @return
     */
    public Boolean facePPComplete(String userCode) {
        // Complete needs front and back URLs plus at least one of the best or environment face
        // URLs. A failed call returns false.
        Response<UserAuthFaceRecognition> response = userAuthPictureService.getFaceRecognitionByUserCodeAndType(userCode, FaceRecognitionTypeEnum.OTHER_RECONGNITION);
        if (!response.isSuccess()) {
            return false;
        }
        UserAuthFaceRecognition userAuthFaceRecognition = response.getData();

        if (userAuthFaceRecognition != null
                && (StringUtils.isNotBlank(userAuthFaceRecognition.getFrontUrl())
                && StringUtils.isNotBlank(userAuthFaceRecognition.getBackUrl())
                && (StringUtils.isNotBlank(userAuthFaceRecognition.getFaceBestUrl()) || StringUtils.isNotBlank(userAuthFaceRecognition.getFaceEnvUrl()))
        )) {
            return true;
        } else {
            return false;
        }
    }


    private Boolean faceAlipayComplete(String userCode) {

        // Uses the ALI_RECONGNITION record; passed greater than zero means done. Null data returns
        // false.
        Response<UserAuthFaceRecognition> userAuthFaceRecognitionResponse = userAuthPictureService.getFaceRecognitionByUserCodeAndType(userCode, FaceRecognitionTypeEnum.ALI_RECONGNITION);

        if (null == userAuthFaceRecognitionResponse.getData()) {
            return false;
        }

        return userAuthFaceRecognitionResponse.getData().getPassed().intValue() > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * 第三方或支付宝人脸识别任一完成即视为完成
     *
     * @return Boolean
     */
    private Boolean faceRecognitionActionComplete(String userCode) {
        // The third-party record is checked first; the ALI lookup runs only when it is incomplete.
        return facePPComplete(userCode) || faceAlipayComplete(userCode);
    }

    /**
     * Base needs education and marriage. Resident needs address, province, city and duration. A
     * contact record must also exist. socialContact is not read here.
     */
    private Boolean profileBaseInfoComplete(UserInfo userInfo, UserSocialContact socialContact) {
        UserBase userBase = userInfo.getUserBase();
        UserResident resident = userInfo.getUserResident();
        UserContact contact = userInfo.getUserContact();


        if (userBase != null && (null != userBase.getEducation()) && (null != userBase.getMarriedStatus()) && resident != null && null != resident.getAddress() && null != resident.getProvinceId() && null != resident.getCityId() && null != resident.getDuration() && contact != null) {
            return true;
        }
        return false;
    }

    /**
     * Field rules are left to UserWork.infoComplete; no work record means incomplete.
     */
    private Boolean profileWorkInfoComplete(UserInfo userInfo) {
        UserWork userWork = userInfo.getUserWork();
        if (null == userWork || !userWork.infoComplete()) {
            return false;
        }
        return true;
    }

    /**
     * Both a family and a friend contact must be present.
     */
    private Boolean profileEmergencyContactInfoComplete(UserSocialContact socialContact) {
        UserEmergencyContact userEmergencyContact = socialContact.getUserEmergencyContact();

        if (null == userEmergencyContact || null == userEmergencyContact.getUserFamilyContact() || null == userEmergencyContact.getUserFamilyContact()) {
            return false;
        }
        if (null == userEmergencyContact.getUserFriendContact()) {
            return false;
        }
        return true;
    }

    /**
     * 淘宝是否认证
     *
     * @param userCode
     * @return
     */
    private Boolean taobaoActionComplete(String userCode) {
        // Queries the credit auth facade for the TAOBAO type under JYD and XJD. A failed query is
        // logged and counts as not authorized instead of throwing.
        UserAuthQueryRO userAuthQueryRO = new UserAuthQueryRO();
        userAuthQueryRO.setUserCode(userCode);
        userAuthQueryRO.setAuthType(CreditAuthTypeEnum.TAOBAO.getType());
        userAuthQueryRO.setAppCode(AppEnum.JYD.getAppId());
        userAuthQueryRO.setBiz(BusinessTypeENUM.XJD.getCode());
        Response<UserAuthInfoRO> userAuthInfoROResponse = userAuthQueryServiceFacade.getUserCreditAuth(userAuthQueryRO);
        if (!userAuthInfoROResponse.isSuccess()) {
            LOGGER.info("============淘宝认证查询异常，userCode:{},userAuthInfoROResponse:{}============", userCode, userAuthInfoROResponse);
            return Boolean.FALSE;
        } else {
            if (userAuthInfoROResponse.getData() != null && userAuthInfoROResponse.getData().getAuthTaobao() != null && userAuthInfoROResponse.getData().getAuthTaobao().getAuthorized()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
    }

    /**
     * 支付宝是否认证
     *
     * @param userCode
     * @return
     */
    private Boolean alipayActionComplete(String userCode) {
        // Same as the TAOBAO check, but for ALIPAY and its authAlipay record.
        UserAuthQueryRO userAuthQueryRO = new UserAuthQueryRO();
        userAuthQueryRO.setUserCode(userCode);
        userAuthQueryRO.setAuthType(CreditAuthTypeEnum.ALIPAY.getType());
        userAuthQueryRO.setAppCode(AppEnum.JYD.getAppId());
        userAuthQueryRO.setBiz(BusinessTypeENUM.XJD.getCode());
        Response<UserAuthInfoRO> userAuthInfoROResponse = userAuthQueryServiceFacade.getUserCreditAuth(userAuthQueryRO);
        if (!userAuthInfoROResponse.isSuccess()) {
            LOGGER.info("============支付宝认证查询异常，userCode:{},userAuthInfoROResponse:{}============", userCode, userAuthInfoROResponse);
            return Boolean.FALSE;
        } else {
            if (userAuthInfoROResponse.getData() != null && userAuthInfoROResponse.getData().getAuthAlipay() != null && userAuthInfoROResponse.getData().getAuthAlipay().getAuthorized()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
    }

    private Boolean userZMCreditAuthorized(String userCode) {
        return true;
    }

    public Integer getLiveFaceFrozenDays(String userCode) {
        // Counts stored FACE_CONFIDENCE_FAIL histories; none gives 0. When the count equals the
        // configured face-freeze number exactly, the user is frozen, and the remaining days are
        // read from the reloaded user. With a setting of 3, the third failure freezes; a fourth
        // does not freeze again.
        List<FaceFailReasonTypeEnum> types = new ArrayList<>();
        types.add(FaceFailReasonTypeEnum.FAIL_REASON_TYPE_FACE_CONFIDENCE_FAIL);
        Response<List<UserAuthFaceRecognitionHistory>> response = userAuthPictureService.getFaceRecognitionHistoryListByUserCodeAndTypes(userCode, types);
        if (!response.isSuccess()) {
            throw new ApiErrorException(response.getMsg());
        }
        List<UserAuthFaceRecognitionHistory> userFaceRecognitionHistoryList = response.getData();
        if (null == userFaceRecognitionHistoryList || userFaceRecognitionHistoryList.size() == 0) {
            return 0;
        }
        if (userFaceRecognitionHistoryList.size() == apolloConfigUtil.getFaceFreezonDays()) {
            userService.frozenUser(userCode, FrozenCodeEnum.FACE_RECONGNITION);
        }
        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if (!userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getMsg());
        }
        return auditFaceFreeze(userResponse.getData());
    }

    /**
     * Days come from DateUtil.diffDate between a FACE_RECONGNITION freeze end date and now. If
     * several such freezes exist, the last one in the list wins. No freeze, or no user, gives 0.
     */
    public int auditFaceFreeze(User user) {
        //冻结天数
        int days = 0;
        if (user == null) {
            return days;
        }
        if (CollectionUtils.isNotEmpty(user.getFrozenList())) {
            for (UserFrozen userFrozen : user.getFrozenList()) {
                if (FrozenCodeEnum.FACE_RECONGNITION.getCode().equals(userFrozen.getCode())) {
                    days = DateUtil.diffDate(userFrozen.getFrozenEndDate(), new Date());
                }
            }
        }
        return days;
    }


    /**
     * 获取用户人脸冻结的剩余天数，未冻结时为0
     *
     * @param userCode
     **/
    public int faceFreeze(String userCode) {

        // Same rule as auditFaceFreeze, but the lookup's success is not checked; a null user gives
        // 0.
        Response<User> userResponse = userService.getUserByUserCode(userCode);

        User user = userResponse.getData();
        int days = 0;

        if (user == null) {
            return days;
        }
        if (CollectionUtils.isNotEmpty(user.getFrozenList())) {
            for (UserFrozen userFrozen : user.getFrozenList()) {
                if (FrozenCodeEnum.FACE_RECONGNITION.getCode().equals(userFrozen.getCode())) {
                    days = DateUtil.diffDate(userFrozen.getFrozenEndDate(), new Date());
                }
            }
        }
        return days;
    }

    public void delFaceFailureHistory(String userCode) {
        // Deletes every FACE_CONFIDENCE_FAIL history of the user by id in one call. This resets
        // the count that getLiveFaceFrozenDays compares with the freeze setting.
        List<FaceFailReasonTypeEnum> types = new ArrayList<>();
        types.add(FaceFailReasonTypeEnum.FAIL_REASON_TYPE_FACE_CONFIDENCE_FAIL);
        Response<List<UserAuthFaceRecognitionHistory>> response = userAuthPictureService.getFaceRecognitionHistoryListByUserCodeAndTypes(userCode, types);
        if (!response.isSuccess()) {
            throw new ApiErrorException(response.getMsg());
        }
        List<UserAuthFaceRecognitionHistory> userFaceRecognitionHistoryList = response.getData();
        if (null == userFaceRecognitionHistoryList || 0 == userFaceRecognitionHistoryList.size()) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (UserAuthFaceRecognitionHistory userFaceRecognitionHistory : userFaceRecognitionHistoryList) {
            ids.add(userFaceRecognitionHistory.getId());
        }
        if (ids.size() > 0) {
            userAuthPictureService.deleteFaceRecognitionHistoriesByIdsAndTypes(ids, types);
        }
    }

    /**
     * 增加数美的授权信息
     *
     * @param userCode
     * @param data
     * @return
     */
    public void addShumeiDevice(String userCode, String data) {
        // data must be JSON with a non-empty smid. Otherwise the method logs whether parsing gave
        // null and throws USER_PROFILE_SM_DATA_ERROR.
        JSONObject resultJsonObject = JSONObject.parseObject(data);
        if (null == resultJsonObject || StringUtils.isEmpty(resultJsonObject.getString("smid"))) {//信息取错
            String smid = null == resultJsonObject ? "" : resultJsonObject.getString("smid");
            Boolean isEmpty = null == resultJsonObject;
            LOGGER.info("插入数美数据异常，resultJsonObject是否为空:{}, smid:{}", isEmpty, smid);
            throw new ApiErrorException(UserProfileErrorCodeEnum.USER_PROFILE_SM_DATA_ERROR);
        }

        String smId = resultJsonObject.getString("smid");
        PlatformEnum platformEnum = PlatformEnum.getEnumByDesc(RequestLocalInfo.getRequestBasicInfo().getAppClient());

        Long currentTime = System.currentTimeMillis();
        String fingerprintData = data;
        // The raw data is uploaded under a name built from the user code and current millis, so
        // each call writes a new file. The returned URL is stored with smid and the platform taken
        // from the request's client.
        String filename = "fingerprintData/fingerprintData_" + userCode + "_" + currentTime + ".json";
        String fingerprintDataUrl = retryOSSService.uploadFileWithRetry(filename, fingerprintData);

        ShumeiDevice shumeiDevice = new ShumeiDevice(smId, fingerprintDataUrl, platformEnum);
        userDeviceService.addShumeiInfo(userCode, shumeiDevice);

    }


    /**
     * wifi信息授权
     *
     * @param userCode
     * @param userWifiVO
     */
    public void addWifiInfo(String userCode, UserWifiVO userWifiVO, List<UserWifiVO> nearbyWifis) {
        // The current network is stored only with non-blank bssid and ssid. Nearby networks need
        // both values non-empty. Each ssid goes through EmojiUtil.filterWideCharacter, and each
        // network is a separate service call.
        if (userWifiVO != null && StringUtils.isNotBlank(userWifiVO.getBssid()) && StringUtils.isNotBlank(userWifiVO.getSsid())) {
            UserWifi userWifi = new UserWifi();
            userWifi.setBssid(userWifiVO.getBssid());
            userWifi.setSsid(EmojiUtil.filterWideCharacter(userWifiVO.getSsid()));
            userWifi.setType(WifiTypeEnum.CURRENT_WIFI.getCode());
            userWifi.setUserCode(userCode);

            userBehaviorService.addUserWifi(userCode, userWifi);
        }

        if (CollectionUtils.isNotEmpty(nearbyWifis)) {
            for (UserWifiVO nearbyWifiVO : nearbyWifis) {
                if (StringUtils.isNotEmpty(nearbyWifiVO.getBssid()) && StringUtils.isNotEmpty(nearbyWifiVO.getSsid())) {
                    UserWifi wifi = new UserWifi();
                    wifi.setBssid(nearbyWifiVO.getBssid());
                    wifi.setSsid(EmojiUtil.filterWideCharacter(nearbyWifiVO.getSsid()));
                    wifi.setType(WifiTypeEnum.NEARBY_WIFI.getCode());
                    wifi.setUserCode(userCode);
                    userBehaviorService.addUserWifi(userCode, wifi);
                }
            }
        }
    }


    /**
     * 需要收集通讯录  联系人权限
     *
     * @param userCode
     * @return
     */
    public Boolean profileNeedUploadContact(String userCode, String categoryCode) {
        // True only when the quota is NOT_EVALUATED, the four steps are complete, and the device
        // contact field is present but empty. Any failed lookup, or a null device contact, gives
        // false.
        Response<UserQuotaResponse> userQuotaResponseResponse = userQuotaService.getQuota(userCode, categoryCode);
        if (!userQuotaResponseResponse.isSuccess()) {
            return false;
        }

        if (!UserQuotaEnum.NOT_EVALUATED.equals(userQuotaResponseResponse.getData().getUserQuotaEnum())) {
            return false;
        }

        Response<UserInfo> rs = userInfoService.getUserInfoByUserCode(userCode);
        if (!rs.isSuccess()) {
            return false;
        }

        UserInfo userInfo = rs.getData();
        Response<UserSocialContact> socialContactRs = userContactService.getUserSocialContactByUserCode(userCode);
        if (!socialContactRs.isSuccess()) {
            return false;
        }

        UserSocialContact socialContact = socialContactRs.getData();


        if (!fourStepActionComplete(userInfo, socialContact)) {
            return false;
        }

        //判断是否通知用户授权
        if (null == socialContact || null == socialContact.getDeviceContact()) {
            return false;
        } else {
            return StringUtils.isEmpty(socialContact.getDeviceContact());
        }
    }

    public String getUserPayBankInfo(String userCode) {
        // Builds the bank name followed by the last four card digits in parentheses; a card number
        // ending 1234 gives the name followed by the tail text with 1234. No record gives an empty
        // string. The card number needs at least four characters.
        String bankCard = "";
        Response<UserBankInfo> userBankInfoResponse = userBankService.getByUserCode(userCode);
        if (!userBankInfoResponse.isSuccess()) {
            throw new ApiErrorException(userBankInfoResponse.getMsg());
        }
        UserBankInfo userBank = userBankInfoResponse.getData();
        if (userBank != null) {
            bankCard = userBank.getName();
            bankCard += "(尾号" + userBank.getCardNo().substring(userBank.getCardNo().length() - 4) + ")";
        }
        return bankCard;
    }

    /**
     * 淘宝，支付宝认证
     *
     * @param mode   H5或者APP
     * @param type   淘宝或支付宝类型
     * @param taskId 数据魔盒请求唯一ID
     */
    public void profileAuthByType(String mode, String type, String taskId) {
        // type is compared with the string form of the TAOBAO and ALIPAY codes, and the matching
        // submit object is sent first. An unknown type submits nothing but still polls, and
        // authByType then returns without confirming.
        String userCode = RequestLocalInfo.getCurrentUser().getUserCode();

        // 提交认证任务
        UserAuthSubmitRO userAuthSubmitRO = new UserAuthSubmitRO();
        userAuthSubmitRO.setAppCode(AppEnum.JYD.getAppId());
        userAuthSubmitRO.setUserCode(userCode);
        userAuthSubmitRO.setBiz(BusinessTypeENUM.XJD.getCode());
        if (type.equals(UserAuthTypeEnum.TAOBAO.getCode().toString())) {
            userAuthSubmitRO.setAuthType(CreditAuthTypeEnum.TAOBAO.getType());
            TaobaoAuthSubmitRO taobaoAuthSubmitRO = new TaobaoAuthSubmitRO();
            userAuthSubmitRO.setTaobaoAuthSubmit(taobaoAuthSubmitRO);
            userAuthServiceFacade.creditAuth(userAuthSubmitRO);
        } else if (type.equals(UserAuthTypeEnum.ALIPAY.getCode().toString())) {
            userAuthSubmitRO.setAuthType(CreditAuthTypeEnum.ALIPAY.getType());
            AlipayAuthSubmitRO alipayAuthSubmitRO = new AlipayAuthSubmitRO();
            userAuthSubmitRO.setAlipayAuthSubmit(alipayAuthSubmitRO);
            userAuthServiceFacade.creditAuth(userAuthSubmitRO);
        }

        // 认证结果数据存库及状态更新
        authByType(taskId, userCode, type, mode);
    }


    /**
     * 淘宝，支付宝授权信息存库以及状态更新
     *
     * @param taskId
     * @param userCode
     * @param type
     * @param mode
     * @Title: authByType
     */
    private void authByType(String taskId, String userCode, String type, String mode) {
        // Posts task_id to the configured query URL; on a test server a fixed URL is used instead.
        Map queryParams = new HashMap<>();
        queryParams.put("task_id", taskId);

        String crawlerQueryUrl = apolloConfigUtil.getAliPayCreditUrl();

        if (apolloConfigUtil.isServerTest()) {
            crawlerQueryUrl = "https://api.shujumohe.com/octopus/nd.task.unify.query/v3?partner_code=YOUR_PARTNER_CODE&partner_key=YOUR_PARTNER_KEY";
        }

        LOGGER.info("============queryParams =: " + queryParams);
        String data = "";

        // 轮询任务结果，最多查询21次
        int i = 0;
        // Up to 21 attempts, with a 3.5-second sleep after each unsuccessful one. A task that
        // never succeeds holds the request about 73.5 seconds before failing. Response code 0 ends
        // the loop; an interrupt sets the flag again and stops early.
        while (i <= 20) {
            String queryResult = HttpUtil.postPage(crawlerQueryUrl, queryParams);
            LOGGER.info("============authByType userCode:{},type:{}, queryResult:{} ==========", userCode, type, queryResult);
            if (StringUtils.isNotBlank(queryResult)) {
                JSONObject jsonObject = JSONObject.parseObject(queryResult);
                Integer code = jsonObject.getInteger("code");
                String message = jsonObject.getString("message");
                LOGGER.info("============authByType userCode:{}, ,type:{}, code:{}, message:{}============ ", userCode, type, code, message);
                if (code == 0) {
                    data = jsonObject.getString("data");
                    break;
                }
            }

            try {
                i++;
                Thread.sleep(3500L);
            } catch (InterruptedException e) {
                LOGGER.info("============认证睡眠3秒失败。userCode:{}, ,type:{}, e:{}============", userCode, type, e);
                Thread.currentThread().interrupt();
                break;
            }
        }

        LOGGER.info("===========authByType userCode:{},type:{}, data:{} ============", userCode, type, data);
        // No data after polling ends the call with the generic auth failure message.
        if (StringUtils.isBlank(data)) {
            throw new ApplicationException("认证失败");
        }
        //用户名
        String accountName = "";
        //认证任务数据
        String taskData = "";
        //真实姓名
        String realName = "";

        String uploadedDataUrl = "";
        String ossFileName = "";
        String modeDir = "";
        // H5 mode adds an h5/ folder. The file name includes today's date, so two auths of the
        // same type on one day produce the same name.
        if (StringUtils.isNotEmpty(mode) && mode.equalsIgnoreCase(ModeTypeEnum.H5.getCode())) {
            // H5模式文件存放路径增加h5目录
            modeDir = "h5/";
        }

        if (type.equals(UserAuthTypeEnum.TAOBAO.getCode().toString())) {
            // 淘宝文件存放路径
            ossFileName = "certification/taobao/" + modeDir + "taobao_" + userCode + "_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".json";
        } else if (type.equals(UserAuthTypeEnum.ALIPAY.getCode().toString())) {
            // 支付宝认证文件存放路径
            ossFileName = "certification/alipay/" + modeDir + "alipay_" + userCode + "_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".json";
        }
        // task_data, user_name and real_name are read from data. Only task_data is uploaded; the
        // others are only logged. Any parse or upload error becomes the generic auth failure.
        try {
            if (StringUtils.isNotBlank(data)) {
                JSONObject dataJson = JSONObject.parseObject(data);
                taskData = dataJson.getString("task_data");
                accountName = dataJson.getString("user_name");
                realName = dataJson.getString("real_name");
                LOGGER.info("认证结果数据 userCode:{}, taskData:{}, accountName:{}, realName:{}", userCode, taskData, accountName, realName);
            }

            // 上传OSS
            uploadedDataUrl = retryOSSService.uploadFileWithRetry(ossFileName, taskData);

        } catch (Exception e) {
            LOGGER.error("认证结果，oss上传服务异常，userCode:{}, ,type:{}, e:{}", userCode, type, e);
            throw new ApplicationException("认证失败");
        }


        //授权信息存档并回调
        UserAuthConfirmRO userAuthConfirmRO = new UserAuthConfirmRO();
        // The confirm marks the auth as authorized, with the uploaded URL as data URL, taskId as
        // access id, and orignalStatus 0.
        userAuthConfirmRO.setUserCode(userCode);
        userAuthConfirmRO.setAuthorized(Boolean.TRUE);
        userAuthConfirmRO.setAppCode(AppEnum.JYD.getAppId());
        userAuthConfirmRO.setBiz(BusinessTypeENUM.XJD.getCode());
        if (type.equals(UserAuthTypeEnum.TAOBAO.getCode().toString())) {
            userAuthConfirmRO.setAuthType(CreditAuthTypeEnum.TAOBAO.getType());
            TaobaoAuthConfirmRO taobaoAuthConfirmRO = new TaobaoAuthConfirmRO();
            taobaoAuthConfirmRO.setUserCode(userCode);
            taobaoAuthConfirmRO.setDataUrl(uploadedDataUrl);
            taobaoAuthConfirmRO.setAccessId(taskId);
            taobaoAuthConfirmRO.setOrignalStatus(0);
            userAuthConfirmRO.setTaobaoAuthConfirm(taobaoAuthConfirmRO);
        } else if (type.equals(UserAuthTypeEnum.ALIPAY.getCode().toString())) {
            userAuthConfirmRO.setAuthType(CreditAuthTypeEnum.ALIPAY.getType());
            AlipayAuthConfirmRO alipayAuthConfirmRO = new AlipayAuthConfirmRO();
            alipayAuthConfirmRO.setUserCode(userCode);
            alipayAuthConfirmRO.setDataUrl(uploadedDataUrl);
            alipayAuthConfirmRO.setAccessId(taskId);
            alipayAuthConfirmRO.setOrignalStatus(0);
            userAuthConfirmRO.setAlipayAuthConfirm(alipayAuthConfirmRO);
        } else {
            return;
        }

        // The behaviour status is updated only after the confirm call returns, and failures of
        // that update are swallowed.
        userAuthServiceFacade.creditAuthConfirm(userAuthConfirmRO);
        // 更新用户行为信息
        if (type.equals(UserAuthTypeEnum.TAOBAO.getCode().toString())) {
            updateUserAfterRegisterApplication(userCode, UserBehaviorEnum.TAOBAO_STATUS);
        } else if (type.equals(UserAuthTypeEnum.ALIPAY.getCode().toString())) {
            updateUserAfterRegisterApplication(userCode, UserBehaviorEnum.ALIPAY_STATUS);
        }


    }

    /**
     * 更新用户event更新
     *
     * @param userCode
     * @param userEventEnum
     * @param appClient
     */
    public void updateUserEventApplication(String userCode, UserEventEnum userEventEnum, String appVersion, String appClient) {
        // Marks the event as ended now, tagged with the app version and client given by the
        // caller.
        UserEventInfoVO userEventInfoVO = new UserEventInfoVO();
        userEventInfoVO.setUserCode(userCode);
        userEventInfoVO.setEventCode(userEventEnum.getCode());
        userEventInfoVO.setEndDate(new Date());
        userEventInfoVO.setAppVersion(appVersion);
        userEventInfoVO.setAppClient(appClient);

        userEventService.updateUserEventByCodeAndEvent(userEventInfoVO);
    }


    /**
     * 获取用户基本录入信息
     *
     * @param userCode
     * @return
     */
    public UserProfileBasicInfoVO getUserBasicInfo(String userCode) {
        // Name and identity number are masked with RealNameUtil and stay null when absent. Image
        // URLs come from the third-party face record, or are empty strings when none exists.
        // faceUrl takes the environment face URL.
        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if (!userResponse.isSuccess()) {
            throw new ApiErrorException(userResponse.getMsg());
        }
        User user = userResponse.getData();
        String realName = null;
        if (null != user && StringUtils.isNotBlank(user.getName())) {
            realName = RealNameUtil.hidden(user.getName());
        }
        String identityNo = null;
        if (null != user && StringUtils.isNotBlank(user.getIdentityNo())) {
            identityNo = RealNameUtil.hiddenIdentityNo(user.getIdentityNo());
        }
        Response<UserAuthFaceRecognition> authFaceRecognitionResponse = userAuthPictureService.getFaceRecognitionByUserCodeAndType(userCode, FaceRecognitionTypeEnum.OTHER_RECONGNITION);
        if (!authFaceRecognitionResponse.isSuccess()) {
            throw new ApplicationException(authFaceRecognitionResponse.getMsg());
        }
        UserAuthFaceRecognition userAuthFaceRecognition = authFaceRecognitionResponse.getData();
        UserProfileBasicInfoVO userProfileBasicInfoVO = new UserProfileBasicInfoVO();
        userProfileBasicInfoVO.setUserCode(userCode);
        userProfileBasicInfoVO.setIdentityNo(identityNo);
        userProfileBasicInfoVO.setRealName(realName);
        userProfileBasicInfoVO.setFrontUrl(userAuthFaceRecognition != null ? userAuthFaceRecognition.getFrontUrl() : "");
        userProfileBasicInfoVO.setBackUrl(userAuthFaceRecognition != null ? userAuthFaceRecognition.getBackUrl() : "");
        userProfileBasicInfoVO.setFaceUrl(userAuthFaceRecognition != null ? userAuthFaceRecognition.getFaceEnvUrl() : "");
        return userProfileBasicInfoVO;
    }


    /**
     * 更新用户行为信息
     */
    public void updateUserAfterRegisterApplication(String userCode, UserBehaviorEnum userBehaviorEnum) {
        // Builds the update under XJDR and XJD for the given behaviour. Any exception from the
        // facade is logged and swallowed, so callers continue even when the status is not updated.
        UserBehaviorRO userBehaviorRO = new UserBehaviorRO();
        userBehaviorRO.setAppCode(AppEnum.XJDR.getAppId());
        userBehaviorRO.setBiz(BusinessTypeENUM.XJD.getCode());
        userBehaviorRO.setUserCode(userCode);

        userBehaviorRO.setUserBehaviorEnum(userBehaviorEnum);
        try {
            userBehaviorServiceFacade.updateUserAfterRegisterInfo(userBehaviorRO);
        } catch (Exception e) {
            LOGGER.error("更新注册信息异常：{}", e);
        }
    }

}
