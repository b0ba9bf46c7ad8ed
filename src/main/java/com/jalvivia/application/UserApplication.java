/*
 * Handles user account flows for the QSYQ app: registration, password and SMS-code login,
 * device-bind login, password reset, set and update, profile reads, avatar, feedback and event or
 * activity records. Verification codes are read from Redis under "VERIFYCODE_" plus the code type
 * name plus the mobile, compared with the caller's code, and deleted after use. Request-scoped
 * client data from RequestLocalInfo is copied into UserAccess before the remote UserService calls.
 * The four login or register methods all finish in registerLoginVOGenerator, which resolves the
 * password state, binds the device for non-WAP clients and grants Baichuan access.
 */
package com.jalvivia.application;

import com.alibaba.fastjson.JSON;
import com.jalvivia.application.enums.AppRequestTypeEnum;
import com.jalvivia.application.enums.ProductCategoryEnum;
import com.jalvivia.application.enums.error.UserProfileErrorCodeEnum;
import com.jalvivia.application.enums.error.VerifycodeErrorCodeEnum;
import com.jalvivia.application.utils.BaichuanUtil;
import com.jalvivia.application.utils.JalnozaDataUtil;
import com.jalvivia.application.vo.RequestBasicInfo;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.user.JalnozaUserHistoryVO;
import com.jalvivia.application.vo.user.UserBasicInfo;
import com.jalvivia.application.vo.user.UserRegisterLoginVO;
import com.jalvivia.base.services.redis.RedisClient;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.jalvivia.common.api.exception.ApiErrorException;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.common.utils.JSONUtils;
import com.jalvivia.common.utils.StringUtils;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.xjd.user.client.UserBehaviorService;
import com.jalvivia.xjd.user.client.UserDeviceService;
import com.jalvivia.xjd.user.client.UserService;
import com.jalvivia.xjd.user.client.enums.AppCodeEnum;
import com.jalvivia.xjd.user.client.enums.PlatformEnum;
import com.jalvivia.xjd.user.client.request.JalnozaUserInfo;
import com.jalvivia.xjd.user.client.request.UserAccess;
import com.jalvivia.xjd.user.client.request.UserAppInfo;
import com.jalvivia.xjd.user.client.request.UserBehaviorRO;
import com.jalvivia.xjd.user.client.request.UserDevice;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserAccessInfo;
import com.jalvivia.xjd.user.client.response.UserLoginInfo;
import com.jalvivia.youqian.cms.client.UserActivityService;
import com.jalvivia.youqian.cms.client.UserEventService;
import com.jalvivia.youqian.cms.domain.UserActivityRecordVO;
import com.jalvivia.youqian.cms.domain.UserEventInfoVO;
import com.jalvivia.youqian.cms.enums.UserEventEnum;
import com.jalvivia.youqian.message.enums.VerifycodeTypeEnum;
import com.jalnoza.logincenter.client.response.LoginResponse;
import com.qlkj.risk.domain.exception.BizException;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Holds no per-call state of its own; everything per request comes from the arguments,
 * RequestLocalInfo or Redis, so the singleton bean can serve concurrent calls.
 */
@Component
public class UserApplication {

    private static final Log LOGGER = LogFactory.getLog(UserApplication.class);

    @Autowired
    private UserService userService;

    @Autowired
    private UserDeviceService userDeviceService;

    @Autowired
    private UserBehaviorService userBehaviorService;

    @Autowired
    ApolloConfigUtil apolloConfigUtil;

    /**
     * Stores the SMS and image verification codes that the login, register and password methods
     * check and delete.
     */
    @Autowired
    private RedisClient redisClient;

    /**
     * Calls the risk-data endpoints that supply borrow history and repayment count for users who
     * are registering.
     */
    @Autowired
    private JalnozaDataUtil jalnozaDataUtil;

    @Autowired
    private UserEventService userEventService;

    @Autowired
    private UserActivityService userActivityService;

    /**
     * Used only to evaluate the quota of a user newly created in verifyCodeLogin.
     */
    @Autowired
    private UserProfileApplication userProfileApplication;

    public UserRegisterLoginVO registerUser(UserAccess userAccess, String verifycode) {
        //校验注册验证码
        String redisVerifyCodeKey = "VERIFYCODE_" + VerifycodeTypeEnum.VERIFY_TYPE_REGISTER.getName() + userAccess.getMobile().getMobile();
        // A missing or expired key yields null, which never equals the supplied code, so it fails
        // as a wrong code; a null verifycode argument throws NullPointerException instead.
        String redisVerifyCode = redisClient.get(redisVerifyCodeKey);
        if(!verifycode.equals(redisVerifyCode)){
            throw new ApiErrorException(VerifycodeErrorCodeEnum.VERIFYCODE_NOT_CORRECT);
        }

        //inject userApp info into userAccess
        userAppInfoInjection(userAccess, RequestLocalInfo.getRequestBasicInfo());

        // The app code is fixed to QSYQ here, while passwordLogin takes it from the caller.
        Response<UserAccessInfo> response = userService.userRegister(userAccess, AppCodeEnum.QSYQ);
        if (!response.isSuccess()) {
            throw new ApiErrorException(response.getMsg());
        }
        UserAccessInfo userAuthAccessInfo = response.getData();

        //user开通百川权限
        BaichuanUtil.addBaichuanUser(userAuthAccessInfo.getUserCode());
        //返回的userCode也需要存储
        userAccess.setUserCode(userAuthAccessInfo.getUserCode());

        //验证码用完就删除
        redisClient.del(redisVerifyCodeKey);
        // The user code was stored on userAccess just before, so the generator's login-info lookup
        // finds the new user; the code is deleted only after registration succeeds, so a failed
        // registration leaves it usable.
        return registerLoginVOGenerator(userAccess, userAuthAccessInfo);

    }

    public UserRegisterLoginVO passwordLogin(UserAccess userAccess, AppCodeEnum appCodeEnum) {

        //inject userApp info into userAccess
        userAppInfoInjection(userAccess, RequestLocalInfo.getRequestBasicInfo());

        // 校验手机号和密码
        Response<UserAccessInfo> response = userService.passwordLogin(userAccess, appCodeEnum);
        // Unlike registerUser, failures keep the upstream error code as well as the message.
        if (!response.isSuccess()) {
            throw new ApplicationException(response.getCode(), response.getMsg());
        }
        UserAccessInfo userAccessInfo = response.getData();
        LOGGER.info("===login passwordLogin , mobile={}===", userAccess.getMobile().getMobile());

        // userAccess has no user code set here unless the caller set one, so the generator relies
        // on its token-based lookup to identify the user.
        return registerLoginVOGenerator(userAccess, userAccessInfo);
    }

    public UserRegisterLoginVO verifyCodeLogin(UserAccess userAccess, String verifycode, String imgVerifyCode, String imgCodeId){
        // These reads dereference the request info directly, so it must be present, whereas
        // userAppInfoInjection tolerates null.
        String appClient = RequestLocalInfo.getRequestBasicInfo().getAppClient();
        String channel = RequestLocalInfo.getRequestBasicInfo().getChannel();

        String redisVerifyCodeKey = "VERIFYCODE_" + VerifycodeTypeEnum.VERIFY_TYPE_LOGIN.getName() + userAccess.getMobile().getMobile();
        String redisVerifyCode = redisClient.get(redisVerifyCodeKey);
        if (!verifycode.equals(redisVerifyCode)) {
            throw new ApiErrorException(VerifycodeErrorCodeEnum.VERIFYCODE_NOT_CORRECT);
        }

        //inject userApp info into userAccess
        userAppInfoInjection(userAccess, RequestLocalInfo.getRequestBasicInfo());

        // A successful response with null data means no account exists for this mobile, and the
        // method registers one before logging in.
        Response<User> userResponse = userService.getUserByMobile(userAccess.getMobile().getMobile(), AppCodeEnum.QSYQ);
        if(!userResponse.isSuccess()){
            throw new ApplicationException(userResponse.getCode(), userResponse.getMsg());
        }

        User user = userResponse.getData();

        //loginOrRegister 判断
        if(null == user){
            //判断为新增，需要查询用户钱粒信息
            JalnozaUserInfo jalnozaUserInfo = new JalnozaUserInfo();
            // Two separate remote calls; if either fails with the specific exception message those
            // helpers check, a BizException aborts the login before any account is created.
            JalnozaUserHistoryVO jalnozaUserHistoryVO = getBorrowHistoryInfo(userAccess.getMobile().getMobile());
            Integer payNum = getPayNum(userAccess.getMobile().getMobile());
            // The paid count is copied whenever a history object came back, including the empty one
            // getBorrowHistoryInfo returns on failure. Only a null history leaves the info object empty.
            if(jalnozaUserHistoryVO != null){
                BeanUtils.copyProperties(jalnozaUserHistoryVO,jalnozaUserInfo);
                jalnozaUserInfo.setBackPaidCount(payNum);
                LOGGER.info("===钱粒用户数据，qianliUserInfo：{}====", jalnozaUserHistoryVO);
            }
            userAccess.setJalnozaUserInfo(jalnozaUserInfo);

            //获取用户行为
            UserBehaviorRO userBehaviorRO = new UserBehaviorRO();
            userBehaviorRO.setChannelCode(appClient);
            userBehaviorRO.setChannelDetailCode(channel);
            // Any repayment marks the user as new-added, e.g. payNum 3 gives 1 and payNum 0, which
            // is also returned on lookup failure, gives 0.
            userBehaviorRO.setIsNewAdd(payNum > 0 ? 1 : 0);
            userAccess.setUserBehaviorRO(userBehaviorRO);

            // Registration carries the history info and behavior record built above and the
            // request client data injected earlier.
            Response<UserAccessInfo> response = userService.userRegister(userAccess, AppCodeEnum.QSYQ);
            if (!response.isSuccess()) {
                throw new ApplicationException(response.getCode(), response.getMsg());
            }
            UserAccessInfo userAuthAccessInfo = response.getData();

            //返回的userCode也需要存储
            userAccess.setUserCode(userAuthAccessInfo.getUserCode());
            //评估用户额度
            userProfileApplication.evaluateQuota(userAuthAccessInfo.getUserCode(), ProductCategoryEnum.XJDRALL.getCategoryCode());

        }else{
            // Existing users skip registration and quota evaluation and take their stored user
            // code.
            userAccess.setUserCode(user.getUserCode());
        }

        // Runs for new and existing users alike; nothing is updated when injection found no
        // request info or the client id is empty.
        if(null != userAccess.getUserAppInfo() && StringUtils.isNotEmpty(userAccess.getUserAppInfo().getClientId())){
            //更新用户的clientId
            userBehaviorService.updateOrAddUserClientIdByUserCode(userAccess.getUserCode(), userAccess.getUserAppInfo().getClientId());
        }
        // The SMS code is consumed before the upstream login call, so a failed login still uses up
        // the code.
        redisClient.del(redisVerifyCodeKey);
        //删除图形验证码
        if(StringUtils.isNotEmpty(imgVerifyCode) && StringUtils.isNotEmpty(imgCodeId)){
            // The image code is only deleted here, not compared; both the code and its id must be
            // non-empty for the deletion to run.
            String redisImgCode = "QSYQ_REACT_VERIFY_CODE_" + imgCodeId;
            redisClient.del(redisImgCode);
        }
        // Both branches end in the same upstream login, which issues the access info the response
        // is built from.
        Response<UserAccessInfo> response = userService.verifyCodeLogin(userAccess,AppCodeEnum.QSYQ);
        if (!response.isSuccess()) {
            throw new ApplicationException(response.getCode(), response.getMsg());
        }

        UserAccessInfo userAuthAccessInfo = response.getData();
        return registerLoginVOGenerator(userAccess, userAuthAccessInfo);
    }

    /**
     * 钱粒用户信息查询
     */
    private JalnozaUserHistoryVO getBorrowHistoryInfo(String mobile){
        // Posts the mobile to the borrow-history endpoint and converts the response data into the
        // history VO; a failed response or any other exception yields an empty VO, so callers get
        // null only if the conversion itself returns null.
        try{
            Map body = new HashMap();
            body.put("mobile",mobile);

            String result = jalnozaDataUtil.getRiskDecisonResult("/risk/history/borrow/status", body);
            Response response = JSONUtils.json2pojo(result, Response.class);
            if(response.isSuccess()){
                // The raw Response leaves data untyped, so it is serialized back to JSON and
                // parsed again into the concrete VO.
                return JSONUtils.json2pojo(JSONUtils.obj2json(response.getData()),JalnozaUserHistoryVO.class);
            }else{
                LOGGER.warn("钱粒信息查询异常，getBorrowHistoryInfo,mobile:{}，信息为：{}",mobile,response.getMsg());
                return new JalnozaUserHistoryVO();
            }
        }catch (Exception e){
            LOGGER.warn("钱粒信息查询异常，getBorrowHistoryInfo,mobile:{},e:",mobile,e);
            // Only this exact message escalates to a BizException; it is thrown from the catch
            // block, so it propagates to the caller.
            if("服务器内部错误".equals(e.getMessage())){
                throw new BizException("钱粒数据获取异常");
            }else{
                return new JalnozaUserHistoryVO();
            }
        }
    }

    /**
     * 获取用户还款笔数
     */
    public Integer getPayNum(String mobile) {
        // Same request pattern as getBorrowHistoryInfo against the repayment-count endpoint; data
        // 2 becomes "2" and then 2.
        try{
            Map body = new HashMap();
            body.put("mobile",mobile);
            String result = jalnozaDataUtil.getRiskDecisonResult("/risk/user/pay/num", body);
            Response response = JSONUtils.json2pojo(result, Response.class);
            if(response.isSuccess()){
                // Null or non-numeric data throws here; the catch below turns that into 0, because
                // such exceptions do not carry the escalating message.
                return Integer.valueOf(response.getData().toString());
            }else{
                LOGGER.warn("钱粒信息查询异常，getPayNum,mobile:{}，信息为：{}",mobile,response.getMsg());
                return 0;
            }
        }catch (Exception e){
            LOGGER.warn("钱粒信息查询异常，getPayNum,mobile:{},e:",mobile,e);
            if("服务器内部错误".equals(e.getMessage())){
                throw new BizException("钱粒数据获取异常");
            }else{
                return 0;
            }
        }
    }

    /**
     * Unlike registerUser, app info is injected before the code check, and no user lookup runs, so
     * the user code must come from the caller or from the generator's token lookup.
     */
    public UserRegisterLoginVO verifyBindDeviceAndLogin(UserAccess userAccess, String verifycode) {
        //inject userApp info into userAccess
        userAppInfoInjection(userAccess, RequestLocalInfo.getRequestBasicInfo());
        String redisVerifyCodeKey = "VERIFYCODE_" + VerifycodeTypeEnum.VERIFY_TYPE_BIND_DEVICE.getName() + userAccess.getMobile().getMobile();
        String redisVerifyCode = redisClient.get(redisVerifyCodeKey);
        if(!verifycode.equals(redisVerifyCode)){
            throw new ApiErrorException(VerifycodeErrorCodeEnum.VERIFYCODE_NOT_CORRECT);
        }

        // Deleted before the upstream login, so a failed login still consumes the code.
        redisClient.del(redisVerifyCodeKey);

        Response<UserAccessInfo> response = userService.verifyCodeLogin(userAccess,AppCodeEnum.QSYQ);
        if (!response.isSuccess()) {
            throw new ApplicationException(response.getCode(), response.getMsg());
        }

        UserAccessInfo userAuthAccessInfo = response.getData();
        LOGGER.info("===login deviceBind , mobile={}===", userAccess.getMobile().getMobile());
        return registerLoginVOGenerator(userAccess, userAuthAccessInfo);

    }

    /**
     * Does not inject request client data, since only the password changes.
     */
    public void resetUserPassword(UserAccess userAccess, String verifycode) {
        String redisVerifyCodeKey = "VERIFYCODE_" + VerifycodeTypeEnum.VERIFY_TYPE_FORGET_PASSWORD.getName()+ userAccess.getMobile().getMobile();
        String redisVerifyCode = redisClient.get(redisVerifyCodeKey);
        if(!verifycode.equals(redisVerifyCode)){
            throw new ApiErrorException(VerifycodeErrorCodeEnum.VERIFYCODE_NOT_CORRECT);
        }
        Response<User> userResponse = userService.getUserByMobile(userAccess.getMobile().getMobile(),AppCodeEnum.QSYQ);
        // Read before the success check, but only used after it passes.
        User user = userResponse.getData();
        if (!userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getCode(),userResponse.getMsg());
        }
        if (user == null) {
            throw new ApiErrorException(UserProfileErrorCodeEnum.USER_PROFILE_NO_EXIST);
        }
        // The stored user code is set so updatePassword targets the account that owns the verified
        // mobile.
        userAccess.setUserCode(user.getUserCode());

        Response<Boolean> response = userService.updatePassword(userAccess);
        if (!response.isSuccess()) {
            throw new ApiErrorException(response.getMsg());
        }
        LOGGER.info("===login passwordReset , mobile={}===", userAccess.getMobile().getMobile());
        // The code is deleted only after the password update succeeds, so a failed update leaves
        // it reusable.
        redisClient.del(redisVerifyCodeKey);

    }

    /**
     * Needs no verification code; the log line reads the mobile of the request's current user, so
     * that user must be set in RequestLocalInfo.
     */
    public void addUserPassword(UserAccess userAccess){
        Response<Boolean> response = userService.setPassword(userAccess);
        if (!response.isSuccess()) {
            throw new ApplicationException(response.getCode(), response.getMsg());
        }
        LOGGER.info("===login addPassword , mobile={}===", RequestLocalInfo.getCurrentUser().getMobile());
    }

    public void updateUserPassword(UserAccess userAccess,String verifycode) {
        Response<User> userResponse = userService.getUserByUserCode(userAccess.getUserCode());
        if(!userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getCode(), userResponse.getMsg());
        }
        User user = userResponse.getData();
        // The code is keyed by the stored mobile of the user code, not by any mobile in the
        // request, so it must have been sent to the account's own number.
        String mobile = user.getMobile();
        String redisVerifyCodeKey = "VERIFYCODE_" + VerifycodeTypeEnum.VERIFY_TYPE_UPDATE_PASSWORD.getName() + mobile;
        String redisVerifyCode = redisClient.get(redisVerifyCodeKey);
        if(!verifycode.equals(redisVerifyCode)){
            throw new ApiErrorException(VerifycodeErrorCodeEnum.VERIFYCODE_NOT_CORRECT);
        }

        Response<Boolean> response = userService.updatePassword(userAccess);
        if(!response.isSuccess()) {
            throw new ApplicationException(response.getCode(), response.getMsg());
        }
        LOGGER.info("===login updatePassword , mobile={}===", mobile);

        // Deleted only after a successful update.
        redisClient.del(redisVerifyCodeKey);
    }

    public UserBasicInfo getBasicInfo(String userCode) {
        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if(!userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getCode(), userResponse.getMsg());
        }

        // Both lookups must succeed; a successful login-info response with null data still
        // produces a result, with an empty avatar.
        Response<UserLoginInfo> userLoginInfoResponse = userService.getUserLoginInfo(userCode);
        if(!userLoginInfoResponse.isSuccess()) {
            throw new ApplicationException(userLoginInfoResponse.getCode(), userLoginInfoResponse.getMsg());
        }

        UserLoginInfo userLoginInfo = userLoginInfoResponse.getData();

        User user = userResponse.getData();
        // Assumes the user lookup returned a user, since its fields are read without a null check.
        UserBasicInfo userBasicInfo = new UserBasicInfo();
        userBasicInfo.setUserCode(user.getUserCode());
        userBasicInfo.setAvatar(null != userLoginInfo ? userLoginInfo.getAvatar() : "");
        userBasicInfo.setName(user.getName());
        userBasicInfo.setRegisterDate(user.getGmtCreate());
        userBasicInfo.setMobile(user.getMobile());
        return userBasicInfo;
    }

    public void saveUserAvatar(String userCode,String avatar) {
        Response<Boolean> response = userService.updateUserAvatar(userCode, avatar);
        if (!response.isSuccess()) {
            // Only the upstream message is kept, not its code.
            throw new ApiErrorException(response.getMsg());
        }
    }

    /**
     * Builds the login response and runs the post-login side effects shared by every login and
     * register path.
     */
    private UserRegisterLoginVO registerLoginVOGenerator(UserAccess userAccess, UserAccessInfo userAuthAccessInfo) {
        Response<UserLoginInfo> response = userService.getUserLoginInfo(userAccess.getUserCode());
        UserRegisterLoginVO userRegisterLoginVO = null;
        // A stored non-empty password sets this true, and the VO receives the negation, e.g. an
        // account with a password gets false.
        Boolean needPassword = false;
        if (response.isSuccess()) {
            UserLoginInfo userLoginInfo = response.getData();
            // The user code from login info is copied onto userAccess only when a password exists;
            // otherwise the user code passed in stays.
            if (null != userLoginInfo && StringUtils.isNotEmpty(userLoginInfo.getPassWord())) {
                userAccess.setUserCode(userLoginInfo.getUserCode());
                needPassword = true;
            }
            userRegisterLoginVO = new UserRegisterLoginVO(userAuthAccessInfo, !needPassword);
        }

        // Fallback for paths where no user code is known: the token from the access info
        // identifies the user and replaces the VO built above.
        if (StringUtils.isEmpty(userAccess.getUserCode()) && StringUtils.isNotEmpty(userAuthAccessInfo.getToken())) {
            response = userService.getUserLoginInfoByToken(userAuthAccessInfo.getToken());
            if (response.isSuccess()) {
                UserLoginInfo userLoginInfo = response.getData();
                if (null != userLoginInfo && StringUtils.isNotEmpty(userLoginInfo.getPassWord())) {
                    userAccess.setUserCode(userLoginInfo.getUserCode());
                    needPassword = true;
                }
                userRegisterLoginVO = new UserRegisterLoginVO(userAuthAccessInfo, !needPassword);
            }
        }
        //H5登陆不绑定设备
        String appClient = RequestLocalInfo.getRequestBasicInfo().getAppClient();
        // Matching is case-insensitive against the WAP description; a missing app client also
        // counts as non-WAP and triggers binding.
        if(!AppRequestTypeEnum.WAP.getDesc().equalsIgnoreCase(appClient)){//非H5
            //bind用户设备
            Boolean isBindSuccess = bindUserDevice(userAccess);
            // A failed binding is only logged and never fails the login.
            if(!isBindSuccess){
                LOGGER.info("======用户登录信息：{}======", JSON.toJSONString(userAccess));
                LOGGER.error("======用户手机号:{},设备绑定失败=====",userAccess.getMobile().getMobile());
            }
        }
        //user开通百川权限
        BaichuanUtil.addBaichuanUser(userAccess.getUserCode());
        //登录成功清空获取carrierurl次数限制
        redisClient.del("CARRIER_URL_ONE_DAY_{USERCODE}",userAccess.getUserCode());

        // Null when the first lookup failed and the token fallback either was not eligible or also
        // failed.
        return userRegisterLoginVO;
    }

    private UserRegisterLoginVO generateLoginVOAndBindDevice(UserAccess userAccess, LoginResponse loginResponse) {
        UserAccessInfo userAccessInfo = new UserAccessInfo();
        String mobile = userAccess.getMobile().getMobile();
        String userCode = loginResponse.getUserCode();
        String token = loginResponse.getAccessToken();
        // Passed to the VO unchanged, whereas registerLoginVOGenerator passes the negation of its
        // password check.
        Boolean needPassword = loginResponse.getNeedSetPassword();
        userAccessInfo.setMobile(mobile);
        userAccessInfo.setUserCode(userCode);
        userAccessInfo.setToken(token);

        UserRegisterLoginVO userRegisterLoginVO = new UserRegisterLoginVO(userAccessInfo, needPassword);

        userAccess.setUserCode(userCode);
        //bind用户设备
        Boolean bindFlag = bindUserDevice(userAccess);
        // Binding runs regardless of client type and, as in the generator, a failure is only
        // logged.
        if(!Objects.equals(bindFlag, Boolean.TRUE)){
            LOGGER.error("用户手机号:{}设备绑定失败",userAccess.getMobile().getMobile());
        }
        return userRegisterLoginVO;
    }

    /**
     * Returns true when the user already has a device with this guest id or a new one was added;
     * returns false when there is no app info or guest id, the lookup fails, or the add fails or
     * reports false.
     */
    private Boolean bindUserDevice(UserAccess userAccess){
        if(null != userAccess.getUserAppInfo() && !StringUtils.isEmpty(userAccess.getUserAppInfo().getGuestId())){
            Response<UserDevice> response = userDeviceService.getDeviceByUserCodeAndGuestId(userAccess.getUserCode(),userAccess.getUserAppInfo().getGuestId());
            if (!response.isSuccess()) {
                return false;
            }
            UserDevice userDevice = response.getData();

            if(null == userDevice){//未绑定过用户设备
                UserDevice guestDevice = new UserDevice(userAccess.getUserAppInfo().getGuestId());
                Response<Boolean> booleanResponse = userDeviceService.addNewDevice(userAccess.getUserCode(), guestDevice);
                if(booleanResponse.isSuccess() && booleanResponse.getData()){
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces any UserAppInfo on userAccess with one built from the request; with no request info
     * it does nothing and leaves the existing value.
     */
    private void userAppInfoInjection(UserAccess userAccess, RequestBasicInfo requestBasicInfo) {
        if (null == requestBasicInfo) return;
        String clientId = requestBasicInfo.getClientId();
        // An empty app client or one with no matching platform description falls back to OTHER.
        PlatformEnum platform = PlatformEnum.OTHER;
        if(StringUtils.isNotEmpty(requestBasicInfo.getAppClient())){
            platform = PlatformEnum.getEnumByDesc(requestBasicInfo.getAppClient());
            platform = null == platform ? PlatformEnum.OTHER : platform;
        }
        String version = requestBasicInfo.getAppVersion();
        String channelName = requestBasicInfo.getChannel();
        String guestId = requestBasicInfo.getGuestId();
        UserAppInfo userAppInfo = new UserAppInfo(clientId, platform, version, channelName, guestId);
        userAccess.setUserAppInfo(userAppInfo);
    }

    public void saveUserFeedBack(String userCode, String title, String content) {
        Response<Boolean> response = userBehaviorService.saveFeedback(userCode, title, content);
        if (!response.isSuccess()) {
            // Any upstream failure maps to a generic internal error, dropping the upstream code
            // and message.
            throw new ApplicationException(BasicErrorCodeEnum.INTERNAL_SERVER_ERROR);
        }
    }

    public void saveUserEventInfo(String userCode, String event) {
        // Only event codes known to UserEventEnum are accepted.
        if(UserEventEnum.getEnum(event) == null){
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_ID_DATA_TYPE_NOT_EXIST);
        }

        String appClient = RequestLocalInfo.getRequestBasicInfo().getAppClient();
        String appVersion = RequestLocalInfo.getRequestBasicInfo().getAppVersion();
        UserEventInfoVO userEventInfoVO = new UserEventInfoVO();
        userEventInfoVO.setUserCode(userCode);
        userEventInfoVO.setEventCode(event);
        // The start time is this server's time at the call, and the result of addUserEvent is not
        // checked.
        userEventInfoVO.setStartDate(new Date());
        userEventInfoVO.setAppClient(appClient);
        userEventInfoVO.setAppVersion(appVersion);
        userEventService.addUserEvent(userEventInfoVO);
        LOGGER.info("保存用户点击事件：{}",event);
    }

    public void userActivityRecord(String userCode, Integer eventType, List<Integer> activityList) {
        // A null event type or a null or empty activity list is rejected before any request data
        // is read.
        if(CollectionUtils.isEmpty(activityList) || eventType == null){
            throw new ApplicationException("activityList参数列表不能为空");
        }
        String appClient = RequestLocalInfo.getRequestBasicInfo().getAppClient();
        String appVersion = RequestLocalInfo.getRequestBasicInfo().getAppVersion();
        String channel = RequestLocalInfo.getRequestBasicInfo().getChannel();

        UserActivityRecordVO userActivityRecordVO = new UserActivityRecordVO();
        userActivityRecordVO.setUserCode(userCode);
        userActivityRecordVO.setAppClient(appClient);
        userActivityRecordVO.setAppVersion(appVersion);
        userActivityRecordVO.setActivityCodeList(activityList);
        userActivityRecordVO.setEventType(eventType);
        userActivityRecordVO.setChannel(channel);

        // The service's result is not checked; the record carries the request's client, version
        // and channel.
        userActivityService.recordUserActivity(userActivityRecordVO);
        LOGGER.info("用户导流事件：{},activityList:{}",eventType,activityList);
    }
}
