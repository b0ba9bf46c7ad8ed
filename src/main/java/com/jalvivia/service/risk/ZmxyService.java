/*
 * Drives two identity flows against the Zhima open platform gateway and records their outcomes
 * through the user services. For credit authorization, getUrl builds a redirect URL whose state
 * JSON carries the user's code, channel, identity number and name. The gateway later posts back
 * encrypted params, which getMapByParams decrypts, verifies and parses so that getCallBackResult
 * can record an authorized or rejected credit auth. For face certification,
 * getZMCustomerCertifyUrl initializes a bizNo, stores it in a face-recognition record and returns
 * the certify URL. getZMCustomerCertifyQuery and saveZMFace later read that stored bizNo back, so
 * they depend on the URL step having run first.
 */
package com.jalvivia.service.risk;

import com.alibaba.fastjson.JSON;
import com.antgroup.zmxy.openplatform.api.DefaultZhimaClient;
import com.antgroup.zmxy.openplatform.api.ZhimaApiException;
import com.antgroup.zmxy.openplatform.api.internal.util.RSACoderUtil;
import com.antgroup.zmxy.openplatform.api.request.ZhimaAuthInfoAuthorizeRequest;
import com.antgroup.zmxy.openplatform.api.request.ZhimaCustomerCertificationCertifyRequest;
import com.antgroup.zmxy.openplatform.api.request.ZhimaCustomerCertificationInitializeRequest;
import com.antgroup.zmxy.openplatform.api.request.ZhimaCustomerCertificationQueryRequest;
import com.antgroup.zmxy.openplatform.api.response.ZhimaCustomerCertificationInitializeResponse;
import com.antgroup.zmxy.openplatform.api.response.ZhimaCustomerCertificationQueryResponse;
import com.jalvivia.application.enums.RiskErrorCodeEnum;
import com.jalvivia.base.services.redis.RedisClient;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.exception.ApiErrorException;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.common.utils.GuidUtil;
import com.jalvivia.common.utils.JSONUtils;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.service.risk.vo.ZMFaceIdentityInfoVO;
import com.jalvivia.xjd.user.client.UserAuthPictureService;
import com.jalvivia.xjd.user.client.UserAuthService;
import com.jalvivia.xjd.user.client.UserInfoService;
import com.jalvivia.xjd.user.client.enums.CreditAuthTypeEnum;
import com.jalvivia.xjd.user.client.enums.FaceRecognitionTypeEnum;
import com.jalvivia.xjd.user.client.request.CreditAuthRequest;
import com.jalvivia.xjd.user.client.request.ZmCredit;
import com.jalvivia.xjd.user.client.response.UserAuthFaceRecognition;
import com.jalvivia.xjd.user.client.response.UserInfo;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring manages this as one shared bean, so the public string fields below are a single set of
 * values seen by every caller, and each gateway method reads them at call time.
 */
@Component
public class ZmxyService {

    private static final Log LOGGER = LogFactory.getLog(ZmxyService.class);

    /**
     * Every client built here uses this gateway endpoint, and charset also drives RSA decrypt,
     * signature verification and URL decoding of callbacks.
     */
    public String gatewayUrl = "https://zmopenapi.zmxy.com.cn/openapi.do";
    public String charset = "UTF-8";
    public String authMethod = "zhima.auth.info.authquery";
    public String channelName = "app";
    public String platformName = "zmop";
    /**
     * productCode and bizCode are sent together in the face-certification initialize request,
     * while channelName and platformName go into the initialize, certify and query requests alike.
     */
    public String productCode = "w1010100000000002978";
    public String bizCode = "FACE";
    /**
     * Compared as strings against the query response: passed must equal queryPassed and the
     * identity info's cert type must equal certType, otherwise the query throws.
     */
    public String queryPassed = "true";
    public String certType = "IDENTITY_CARD";

    @Autowired
    private UserAuthService userAuthService;
    @Autowired
    private UserInfoService userInfoService;
    @Autowired
    private UserAuthPictureService userFaceRecognitionService;
    @Autowired
    private ApolloConfigUtil apolloConfigUtil;
    @Autowired
    private RedisClient redisClient;

    /**
     * Returns the same URL as getUrl after logging it; failures arrive as the ApiErrorException
     * thrown there.
     */
    public String getZmxyUrl(String userCode,String channel,String identityNo,String realName) {
        String url = getUrl(userCode,channel,identityNo,realName);
        LOGGER.info("芝麻url为：{}",url);
        return url;
    }

    /**
     * Uses the three-argument ZmCredit and sets no authorized flag, whereas getCallBackResult also
     * passes the open id and marks the request authorized or not.
     */
    public void creditAuth(String userCode,String realName,String identityNo) {
        ZmCredit zmCredit = new ZmCredit(userCode,realName,identityNo);
        CreditAuthRequest creditAuth = new CreditAuthRequest(userCode, CreditAuthTypeEnum.ZM,zmCredit);
        userAuthService.creditAuth(creditAuth);
    }

    /**
     * Handles the gateway's posted callback. It parses the verified params, then uses a per-user
     * Redis counter as a guard, so when callbacks for the same user overlap only the one that
     * raises the counter to 1 writes the credit auth; the others return the parsed map without
     * writing. Any failure, including a missing params value, a missing state or a failed
     * signature check, is logged and rethrown as ApiErrorException.
     */
    public Map getCallBackResult(HttpServletRequest request){
        Map result = null;
        String key = "ZMXY_CALLBACK_COUNT_{}";
        String userCode = null;
        Long lock = null;
        try{
            result = getMapByParams(request.getParameter("params").toString(), request.getParameter("sign"));
            LOGGER.info("芝麻回调结果为:{}",result);
            String errorCode = (String)result.get("errorCode");
            String success = (String) result.get("success");
            String openId = (String)result.get("openId");
            Map stateMap = (Map)result.get("state");

            // The user fields come from the state JSON that getUrl embedded in the redirect, so
            // they come back exactly as getUrl wrote them.
            userCode = (String) stateMap.get("userCode");
            String realName = (String) stateMap.get("realName");
            String identityNo = (String) stateMap.get("identityNo");
            ZmCredit zmCredit = new ZmCredit(userCode, openId, realName,identityNo).setDetail(errorCode);
            CreditAuthRequest creditAuth = new CreditAuthRequest(userCode, CreditAuthTypeEnum.ZM,zmCredit);
            // The counter is keyed by the template and userCode. Example: two callbacks for one
            // user arrive together and incrBy returns 1 and 2; only the first calls creditAuth,
            // and the finally block deletes the key once that first one ends.
            lock = redisClient.incrBy(key,1L,userCode);
            if(lock!=1L) {
                return result;
            }
            // Authorized only when success is the literal "true" and an open id was returned; any
            // error_code still rides along as the credit detail.
            if("true".equals(success) && StringUtils.isNotEmpty(openId)){
                userAuthService.creditAuth(creditAuth.setAuthorized(true));
            }else{
                userAuthService.creditAuth(creditAuth.setAuthorized(false));
            }
        }catch(Exception e){
            LOGGER.error("*************************芝麻信用回调结束(异常), result:{}******************************", JSON.toJSON(result), e);
            LOGGER.error("芝麻回调结果:{}", JSON.toJSONString(request.getParameterMap()));
            throw new ApiErrorException(RiskErrorCodeEnum.ZMXY_URL_GAIN_ERROR);
        }finally {
            //只有取得计数的首个回调释放它
            if (lock != null && lock == 1L) {
                // Deleting the key lets a later callback for this user proceed. This also runs
                // when creditAuth throws, but not when parsing failed before the counter was
                // taken, because lock is then still null.
                redisClient.del(key,userCode);
            }
        }
        return result;
    }

    /**
     * Turns the encrypted callback params into a small map: RSA-decrypt with the merchant private
     * key, verify the signature over the decrypted text with the platform public key, URL-decode,
     * then split into name=value pairs. Only open_id, state, success and error_code are kept,
     * renamed to openId, state (parsed to a Map), success and errorCode. Other names are ignored,
     * and a repeated name keeps its last value. Example: open_id=u1&success=true&error_code=X
     * yields {openId:u1, success:true, errorCode:X}.
     */
    public Map getMapByParams(String params, String sign)throws Exception {
        Map result = new HashMap();
        //RSA 私钥，对应商户公钥
        String privateKey=apolloConfigUtil.getZmxyPrivateKey();
        String decryptedParam = RSACoderUtil.decrypt(params, privateKey, charset);
        //芝麻公钥验签，拒绝伪造的回调
        if (!RSACoderUtil.verify(decryptedParam, sign, apolloConfigUtil.getZmxyZhimaPublicKey(), charset)) {
            throw new ApplicationException("芝麻回调验签失败");
        }
        // Decoding runs after verification, so the signature is checked over the text exactly as
        // decrypted.
        String json = URLDecoder.decode(decryptedParam, charset);
        String[] paraPairs = json.split("&");
        for (String paraPair : paraPairs) {
            // The limit of 2 keeps any '=' inside a value, such as in the state JSON, as part of
            // that value.
            String[] splits = paraPair.split("=", 2);
            if("open_id".equals(splits[0])){
                String openId = splits[1];
                result.put("openId",openId);
            }
            if("state".equals(splits[0])){
                String state = splits[1];
                Map stateMap = JSONUtils.json2map(state);
                result.put("state",stateMap);
            }
            if("success".equals(splits[0])){
                String success = splits[1];
                result.put("success",success);
            }
            if("error_code".equals(splits[0])){
                String errorCode = splits[1];
                result.put("errorCode",errorCode);
            }
        }
        return result;
    }

    /**
     * Builds the signed redirect URL for credit authorization. bizParams carries the state JSON of
     * userCode, channel, identityNo and realName, which the gateway hands back in the callback for
     * getCallBackResult. identityParam sends the same identity number and name as an IDENTITY_CARD
     * cert. Any failure, from JSON conversion through URL signing, becomes ApiErrorException.
     */
    public String getUrl(String userCode,String channel,String identityNo,String realName){
        ZhimaAuthInfoAuthorizeRequest req = new ZhimaAuthInfoAuthorizeRequest();
        try {
            req.setIdentityType("2");
            req.setChannel("app");
            Map bizParam=new HashMap();
            bizParam.put("method",authMethod);
            bizParam.put("charset","UTF-8");
            bizParam.put("version","1.0");
            Map state = new HashMap();
            state.put("userCode",userCode);
            state.put("channel",channel);
            state.put("identityNo",identityNo);
            state.put("realName",realName);
            bizParam.put("state",JSONUtils.obj2json(state));
            Map identityParam = new HashMap();
            identityParam.put("certNo",identityNo);
            identityParam.put("certType", "IDENTITY_CARD");
            identityParam.put("name",realName);
            req.setBizParams(JSONUtils.obj2json(bizParam));
            req.setIdentityParam(JSONUtils.obj2json(identityParam));

            String zmxyAppId = apolloConfigUtil.getZmxyAppId();
            String zmxyPrivateKey = apolloConfigUtil.getZmxyPrivateKey();
            String zmxyPublicKey = apolloConfigUtil.getZmxyZhimaPublicKey();
            DefaultZhimaClient client = new DefaultZhimaClient(gatewayUrl,zmxyAppId,zmxyPrivateKey,zmxyPublicKey);
            return client.generatePageRedirectInvokeUrl(req);
        } catch (Exception e) {
            throw new ApiErrorException(RiskErrorCodeEnum.ZMXY_URL_GAIN_ERROR);
        }
    }

    /**
     * 芝麻人脸认证(URL生成)
     * @param userCode
     * @return
     */
    public String getZMCustomerCertifyUrl(String userCode){
        // Order matters: the user must exist, then a bizNo is initialized from their name and
        // identity number, then it is stored in a face-recognition record before the URL is built.
        // getZMCustomerCertifyQuery and saveZMFace later find the bizNo only through that stored
        // record.
        Response<UserInfo> userInfoResponse = userInfoService.getUserInfoByUserCode(userCode);
        if(userInfoResponse.getData() == null){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_ERROR);
        }
        String bizNo = getZMCustomerCertInitBizNo(userInfoResponse.getData());
        if(StringUtils.isEmpty(bizNo)){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_ERROR);
        }
        //初始化人脸认证
        UserAuthFaceRecognition userAuthFaceRecognition = new UserAuthFaceRecognition();
        userAuthFaceRecognition.setBizNo(bizNo);
        userAuthFaceRecognition.setUserCode(userCode);
        // Stored under ALI_RECONGNITION, the same type that getUserCurrentBizNo reads back.
        userFaceRecognitionService.addFaceRecognitionAuth(userAuthFaceRecognition, FaceRecognitionTypeEnum.ALI_RECONGNITION);
        ZhimaCustomerCertificationCertifyRequest req = new ZhimaCustomerCertificationCertifyRequest();
        //必要参数，业务渠道，标识具体的产品渠道。
        req.setChannel(channelName);
        //必要参数，平台类型，可在开放平台注册。
        req.setPlatform(platformName);
        //必要参数，初始化方法的返回参数，请不要传自造值
        req.setBizNo(bizNo);
        //必要参数，人脸认证完成后的回跳链接。
        req.setReturnUrl("exampleapp://app.example/APP/profileid_face");

        String zmxyAppId = apolloConfigUtil.getZmxyAppId();
        String zmxyPrivateKey = apolloConfigUtil.getZmxyPrivateKey();
        String zmxyPublicKey = apolloConfigUtil.getZmxyZhimaPublicKey();
        DefaultZhimaClient client = new DefaultZhimaClient(gatewayUrl,zmxyAppId,zmxyPrivateKey,zmxyPublicKey);
        String url = null;
        try {
            url = client.generatePageRedirectInvokeUrl(req);
        } catch (ZhimaApiException e) {
            LOGGER.error("*************************芝麻人脸认证(URL生成), 异常信息:{}******************************",e);
            // The face-recognition record written above stays in place when URL generation fails.
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_ERROR);
        }
        return url;
    }
    /**
     * 初始化生成芝麻人脸Biz
     * @param userInfo  用户信息
     * @return
     */
    private String getZMCustomerCertInitBizNo(UserInfo userInfo){
        //1.检测用户信息
        //姓名
        if(!(!StringUtils.isEmpty(userInfo.getUser().getName()) && !StringUtils.isEmpty(userInfo.getUser().getIdentityNo()))){
            // Reached when either the name or the identity number is null or empty.
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_ERROR);
        }
        Map<String,String> identityParam = new HashMap<String,String>();
        identityParam.put("identity_type", "CERT_INFO");
        identityParam.put("cert_type", "IDENTITY_CARD");
        identityParam.put("cert_name", userInfo.getUser().getName());
        identityParam.put("cert_no", userInfo.getUser().getIdentityNo());

        Map<String,String> merchantConfig = new HashMap<String,String>();
        // Every map here holds string values, so this flag goes as the string "false". Each map is
        // then serialized to a JSON string for its request setter.
        merchantConfig.put("need_user_authorization", "false");

        //扩展参数无需传值
        Map<String,String> extBizParam = new HashMap<String,String>();

        String identityParamStr = null;
        String merchantConfigStr = null;
        String extBizParamStr = null;
        // Each map is serialized separately, but any failure leads to the same ZM_CERT_ERROR, and
        // the cause is not passed on.
        try {
            identityParamStr = JSONUtils.obj2json(identityParam);
        } catch (Exception e) {
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_ERROR);
        }
        try {
            merchantConfigStr = JSONUtils.obj2json(merchantConfig);
        } catch (Exception e) {
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_ERROR);
        }
        try {
            extBizParamStr = JSONUtils.obj2json(extBizParam);
        } catch (Exception e) {
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_ERROR);
        }


        // Each initialize call sends a fresh transaction id, built from a generated UUID string
        // with its hyphens removed.
        String transactionId = GuidUtil.getUUID().replace("-","");
        ZhimaCustomerCertificationInitializeRequest req=new ZhimaCustomerCertificationInitializeRequest();
        req.setChannel(channelName);
        req.setPlatform(platformName);
        req.setTransactionId(transactionId);
        //必要参数，产品码
        req.setProductCode(productCode);
        //必要参数，业务码，与 product_code 对应关系。
        req.setBizCode(bizCode);
        //必要参数，认证所需要的参数信息。
        req.setIdentityParam(identityParamStr);
        //必要参数，商户配置参数
        req.setMerchantConfig(merchantConfigStr);
        //可选参数，扩展业务信息
        req.setExtBizParam(extBizParamStr);

        DefaultZhimaClient client = new DefaultZhimaClient(gatewayUrl,apolloConfigUtil.getZmxyAppId(),
                apolloConfigUtil.getZmxyPrivateKey(),
                apolloConfigUtil.getZmxyZhimaPublicKey());
        ZhimaCustomerCertificationInitializeResponse response = null;
        try {
            response = client.execute(req);
        } catch (ZhimaApiException e) {
            LOGGER.error("*************************芝麻人脸认证(初始化), 异常信息:{}******************************",e);
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_ERROR);
        }
        // A call failure, a null response and an unsuccessful response all throw ZM_CERT_ERROR,
        // and only the last carries the gateway's error message. A successful response's bizNo is
        // returned as is, and the caller rejects it if empty.
        if(response == null){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_ERROR);
        }
        if(!response.isSuccess()){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_ERROR,response.getErrorMessage());
        }
        return response.getBizNo();
    }

    /**
     * 芝麻信用人脸认证查询
     * @return 认证通过返回true，否则抛出异常
     */
    public Boolean getZMCustomerCertifyQuery(String userCode){
        //1.根据用户编码获取用户当前的biz_no
        String bizNo = getUserCurrentBizNo(userCode);
        // Never returns false: each check below either throws ZM_CERT_QUERY_ERROR or lets the flow
        // continue to the final match, which returns true. The stored bizNo must exist, the result
        // must be passed, the returned identity must be an IDENTITY_CARD, and its number and name
        // must equal the user's stored ones. This first check fails when no bizNo is stored, such
        // as when getZMCustomerCertifyUrl has not run for this user.
        if(StringUtils.isEmpty(bizNo)){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR);
        }
        ZhimaCustomerCertificationQueryRequest req = new ZhimaCustomerCertificationQueryRequest();
        //必要参数，业务渠道，标识具体的产品渠道。
        req.setChannel(channelName);
        //必要参数，平台类型，可在开放平台注册。
        req.setPlatform(platformName);
        //必要参数，业务流水号
        req.setBizNo(bizNo);
        DefaultZhimaClient client = new DefaultZhimaClient(gatewayUrl,apolloConfigUtil.getZmxyAppId(),
                apolloConfigUtil.getZmxyPrivateKey(),
                apolloConfigUtil.getZmxyZhimaPublicKey());
        ZhimaCustomerCertificationQueryResponse response = null;
        LOGGER.error("*************************芝麻人脸认证(查询), bizNo:{}******************************",bizNo);
        try {
            response = client.execute(req);
            LOGGER.error("*************************芝麻人脸认证(查询), response:{}******************************",JSON.toJSONString(response));
        } catch (ZhimaApiException e) {
            LOGGER.error("*************************芝麻人脸认证(查询), 异常信息:{}******************************",e);
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR);
        }
        if(response == null){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR);
        }
        if(!response.isSuccess()){
            // Falls back to the enum's description when the gateway gives no error message, so the
            // thrown exception always has a message.
            String msg = StringUtils.isNotEmpty(response.getErrorMessage())?response.getErrorMessage():RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR.getDesc();
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR,msg);
        }
        if(StringUtils.isEmpty(response.getPassed())){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR);
        }
        //是否认证结果是否成功
        if(!queryPassed.equals(response.getPassed())){
            // The passed flag must be exactly "true"; any other value, including "false", throws
            // with the gateway's failed reason when one is given.
            LOGGER.error("*************************芝麻人脸认证(查询),biz_no:{}, 失败结果:{}******************************",bizNo,JSON.toJSONString(response));
            String msg = StringUtils.isNotEmpty(response.getFailedReason())?response.getFailedReason():RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR.getDesc();
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR,msg);
        }

        //是否身份信息
        if(StringUtils.isEmpty(response.getIdentityInfo())){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR);
        }
        ZMFaceIdentityInfoVO zmFaceIdentityInfoVO = null;
        try {
            // Parsing ignores unknown fields in the identity JSON. A parse failure is only logged
            // here and then rejected by the null check that follows.
            zmFaceIdentityInfoVO = JSONUtils.json2pojoAndOffUnknownField(response.getIdentityInfo(),ZMFaceIdentityInfoVO.class);
        }catch (Exception e){
            LOGGER.error("数据解析异常,异常信息为:{}",e);
        }
        if(zmFaceIdentityInfoVO == null){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR);
        }
        // Putting the constant first means a missing cert type in the parsed info throws the query
        // error rather than a NullPointerException.
        if(!certType.equals(zmFaceIdentityInfoVO.getCertType())){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR);
        }
        // The user is reloaded because the comparison needs the stored identity number and name,
        // and both must be non-empty before they are compared.
        Response<UserInfo> userInfoResponse = userInfoService.getUserInfoByUserCode(userCode);
        if(userInfoResponse.getData() == null){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR);
        }
        if(!(!StringUtils.isEmpty(userInfoResponse.getData().getUser().getIdentityNo()) && !StringUtils.isEmpty(userInfoResponse.getData().getUser().getName()))){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR);
        }
        //认证身份信息
        if(userInfoResponse.getData().getUser().getIdentityNo().equals(zmFaceIdentityInfoVO.getCertNo())
                && userInfoResponse.getData().getUser().getName().equals(zmFaceIdentityInfoVO.getCertName())){
            // Example: stored number N and name A against cert N and A returns true, while cert N
            // and B throws the mismatch message. The comparison is exact String.equals, so any
            // case or whitespace difference fails.
            return true;
        }else{
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR,"您提供的身份信息与当前登录账户实名信息不一致");
        }
    }

    /**
     * 保存芝麻人脸认证信息
     * @param userFaceRecognition
     */
    public void saveZMFace(UserAuthFaceRecognition userFaceRecognition){
        // Confirms the certification, then marks the stored record successful.
        // getZMCustomerCertifyQuery throws on every failure, so reaching step 2 means the identity
        // matched.
        String userCode = userFaceRecognition.getUserCode();
         //1.调用芝麻人脸证查询接口
        if(!getZMCustomerCertifyQuery(userCode)){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR);
        }
        //2.获取当前用户的biz_no
        String bizNo = getUserCurrentBizNo(userCode);
        if(StringUtils.isEmpty(bizNo)){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR);
        }
        //3.保存认证结果
        UserAuthFaceRecognition userAuthFaceRecognition = new UserAuthFaceRecognition();
        BeanUtils.copyProperties(userFaceRecognition,userAuthFaceRecognition);
        // The bizNo re-read above replaces whatever copyProperties brought over from the argument,
        // which ties the success record to the certification just queried.
        userAuthFaceRecognition.setBizNo(bizNo);

        Response<Boolean> faceRecognitionResponse = userFaceRecognitionService.faceRecognitionAuthSuccess(userAuthFaceRecognition, FaceRecognitionTypeEnum.ALI_RECONGNITION);
        // A false result from the user service means the success was not recorded, and it surfaces
        // with the save error message.
        if(!faceRecognitionResponse.getData()){
            throw new ApplicationException(RiskErrorCodeEnum.ZM_CERT_QUERY_ERROR,"芝麻认证结果保存异常");
        }
    }

    /**
     * 获取用户当前的bizNo
     * @param userCode
     * @return
     */
    private String getUserCurrentBizNo(String userCode){
        // Returns null when the user has no ALI_RECONGNITION record; callers treat null and empty
        // alike as missing.
        Response<UserAuthFaceRecognition> userAuthFaceRecognitionResponse = userFaceRecognitionService.getFaceRecognitionByUserCodeAndType(userCode, FaceRecognitionTypeEnum.ALI_RECONGNITION);
        if(userAuthFaceRecognitionResponse.getData() == null){
            return null;
        }
        return userAuthFaceRecognitionResponse.getData().getBizNo();
    }
}
