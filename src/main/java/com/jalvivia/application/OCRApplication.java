/*
 * Runs a user's identity-card and face verification: it loads the user, sends photos or sessions
 * to tripleSubscriptionService under ProductTypeEnum.JYD, and stores verdicts and failure history
 * through userAuthPictureService. For the H5 flow, checkH5IdentityPic is called once per data
 * type. The front check adds a recognition record with addFaceRecognitionAuth, and the back and
 * live-face steps call updateFaceRecognition with the same userCode and bizNo. faceToken opens a
 * video face session whose bizData carries faceUrl, token, channel and userCode, and names the
 * return and notify callback paths. Those callbacks are parsed by getReturnUrlMapByParams and
 * getMapByParams, then validated by handleFaceIdentityResult or recorded by faceIdentitySuccess,
 * which uploads the best face image, saves a passed record and advances the user's status.
 */
package com.jalvivia.application;

import com.alibaba.fastjson.JSONObject;
import com.jalvivia.application.consts.UserProfileConsts;
import com.jalvivia.application.enums.IdFaceFailReasonTypeEnum;
import com.jalvivia.application.enums.error.PictureRestErrorEnum;
import com.jalvivia.application.enums.error.UserProfileErrorCodeEnum;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.picture.FaceTokenVO;
import com.jalvivia.application.vo.picture.ResultRef1;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.exception.ApiErrorException;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.common.utils.DES;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.common.utils.DecimalUtils;
import com.jalvivia.common.utils.HttpUtil;
import com.jalvivia.common.utils.JSONUtils;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.service.oss.RetryOSSService;
import com.jalvivia.xjd.user.client.UserAuthPictureService;
import com.jalvivia.xjd.user.client.UserService;
import com.jalvivia.xjd.user.client.enums.FaceRecognitionTypeEnum;
import com.jalvivia.xjd.user.client.enums.UserProfileIdentityDataTypeEnum;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserAuthFaceRecognition;
import com.jalvivia.xjd.user.client.response.UserAuthFaceRecognitionHistory;
import com.jalnoza.user.enums.UserBehaviorEnum;
import com.qlkj.risk.client.service.TripleSubscriptionService;
import com.qlkj.risk.domain.enums.ProductTypeEnum;
import com.qlkj.risk.domain.enums.triple.TripleServiceTypeEnum;
import com.qlkj.risk.domain.platform.face.TripleFaceValidateInput;
import com.qlkj.risk.domain.platform.face.TripleFaceValidateOutput;
import com.qlkj.risk.domain.platform.face.type.TripleBackPhotoInput;
import com.qlkj.risk.domain.platform.face.type.TripleBackPhotoOutput;
import com.qlkj.risk.domain.platform.face.type.TripleFrontPhotoInput;
import com.qlkj.risk.domain.platform.face.type.TripleFrontPhotoOutput;
import com.qlkj.risk.domain.platform.face.video.TripleFaceVideoInput;
import com.qlkj.risk.domain.platform.face.video.TripleFaceVideoOutput;
import com.qlkj.risk.domain.platform.vo.TripleServiceResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * @Description OCR应用层
 **/
@Component
public class OCRApplication {

    /**
     * Shared logger; several messages below write the user's name and identity number.
     */
    private  static final Log LOGGER = LogFactory.getLog(OCRApplication.class);

    /**
     * Supplies configured values: the OCR image URL, IDs and secret, the API web path used to
     * build callback URLs, the storage bucket name and the test-server flag.
     */
    @Autowired
    private ApolloConfigUtil apolloConfigUtil;

    /**
     * Every remote check here goes through this service; each call passes a TripleServiceTypeEnum,
     * and the result data is cast to the output class matching that type.
     */
    @Autowired
    private TripleSubscriptionService tripleSubscriptionService;

    @Autowired
    private UserService userService;

    /**
     * Stores recognition records (add and update) and failure-history entries.
     */
    @Autowired
    private UserAuthPictureService userAuthPictureService;

    /**
     * Uploads the decoded best face image in faceIdentitySuccess.
     */
    @Autowired
    private RetryOSSService retryOSSService;

    /**
     * Advances the user's behaviour status after a live-face upload and after a notify callback
     * that passes.
     */
    @Autowired
    private UserProfileApplication userProfileApplication;

    /**
     * @Description OCR身份证处理
     * @Param [backUrl, frontUrl, faceUrl, userCode, userId]
     * @return java.lang.Boolean
     **/
    public Boolean ocrIdentity(String backUrl, String frontUrl, String faceUrl, String userCode, long userId) {

        // The user is loaded first because the face check needs the stored identity number and
        // name; a failed lookup throws with the service message, and a null user throws
        // USER_PROFILE_NO_EXIST.
        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if (!userResponse.isSuccess()) {
            throw new ApiErrorException(userResponse.getMsg());
        }
        User user = userResponse.getData();
        if (null == user) {
            throw new ApiErrorException(UserProfileErrorCodeEnum.USER_PROFILE_NO_EXIST);
        }

        //构造人脸识别入参
        TripleFaceValidateInput tripleFaceValidateInput = new TripleFaceValidateInput();
        // All three images go in one request together with the identity data, so a single
        // FACE_VALIDATE call decides the verdict.
        tripleFaceValidateInput.setBackUrl(backUrl);
        tripleFaceValidateInput.setFaceUrl(faceUrl);
        tripleFaceValidateInput.setFrontUrl(frontUrl);
        tripleFaceValidateInput.setIdentityNo(user.getIdentityNo());
        tripleFaceValidateInput.setRealName(user.getName());

        // Starts false, so any exception in the call below yields a failed attempt that is still
        // recorded, rather than an error for the caller.
        Boolean passed = false;

        //调用人脸识别接口
        try {
            // A non-success result is turned into an exception only so that it reaches the catch
            // below, which logs it and leaves passed false.
            TripleServiceResult result = tripleSubscriptionService.getTripleServiceResult(ProductTypeEnum.JYD, TripleServiceTypeEnum.FACE_VALIDATE, tripleFaceValidateInput);
            if (!result.isSuccess()) {
                throw new ApplicationException(result.getMsg());
            }
            TripleFaceValidateOutput tripleFaceValidateOutput = (TripleFaceValidateOutput) result.getData();

            // The service's photo verdict becomes this method's return value.
            passed = tripleFaceValidateOutput.getPhotoVerify();

        } catch (Exception e) {
            // Errors are logged and not rethrown, so the record below is saved even when the
            // remote call fails.
            LOGGER.error("==========人脸检测调用失败,name:" + user.getName() + ",identityNo:" + user.getIdentityNo() + ",e:" + e);
        }

        LOGGER.info("========人脸检测调用成功，userId:{},name:{},identityNo:{},passed:{}==========", userCode, user.getName(), user.getIdentityNo(), passed);

        UserAuthFaceRecognition userAuthFaceRecognition = new UserAuthFaceRecognition();
        userAuthFaceRecognition.setUserCode(userCode);
        userAuthFaceRecognition.setFrontUrl(frontUrl);
        userAuthFaceRecognition.setBackUrl(backUrl);
        userAuthFaceRecognition.setFaceBestUrl(faceUrl);
        // Only one face image is supplied, so it fills the best, action and environment slots
        // alike.
        userAuthFaceRecognition.setFaceAction1Url(faceUrl);
        userAuthFaceRecognition.setFaceAction2Url(faceUrl);
        userAuthFaceRecognition.setFaceAction3Url(faceUrl);
        userAuthFaceRecognition.setFaceEnvUrl(faceUrl);
        // Stored as 1 for pass and 0 for fail.
        userAuthFaceRecognition.setPassed(passed ? 1 : 0);
        userAuthFaceRecognition.setType(FaceRecognitionTypeEnum.OTHER_RECONGNITION.getType());

        //保存人脸识别图片与结果
        Response<Boolean> response = userAuthPictureService.addFaceRecognitionAuth(userAuthFaceRecognition, FaceRecognitionTypeEnum.OTHER_RECONGNITION);

        // The save outcome is only logged; a failed save does not change the returned verdict.
        LOGGER.info("=========保存人脸识别图片地址：{}========", response.isSuccess());

        return passed;

    }


    /**
     * @Description OCR人脸识别入口
     * @Param [request, userId]
     * @return java.lang.String
     **/
    public String checkFaceImage(HttpServletRequest request, Long userId) {

        // The cast requires a multipart request; the two parts are read by their form names
        // image_ref1 and image.
        MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
        MultipartFile image_ref1 = multipartRequest.getFile("image_ref1");
        MultipartFile image = multipartRequest.getFile("image");

        // Both parts must be present and non-empty before any remote call is made.
        if (image_ref1 == null || image_ref1.isEmpty() || image == null || image.isEmpty()) {
            throw new ApiErrorException(PictureRestErrorEnum.PICTURE_NULL);
        }
        // Each part is checked on its own against UserProfileConsts.PICTURE_SIZE bytes, and either
        // one over the limit rejects the request.
        if (image_ref1.getSize() > UserProfileConsts.PICTURE_SIZE || image.getSize() > UserProfileConsts.PICTURE_SIZE) {
            throw new ApiErrorException(PictureRestErrorEnum.PICTURE_OVER_SIZE);
        }
        String url = apolloConfigUtil.getOcrImageUrl();
        // A raw map is used because its values mix strings, the user id and MultipartFile objects,
        // all handed to HttpUtil.postPage with the configured credentials.
        Map map = new HashMap();
        map.put("cjCompanyID", apolloConfigUtil.getOcrCompanyID());
        map.put("cjApiID", apolloConfigUtil.getOcrImageApiId());
        map.put("cjSecret", apolloConfigUtil.getOcrCompanySecret());
        map.put("uuid", userId);
        map.put("image_ref1", image_ref1);
        map.put("image", image);
        // Returns the string from HttpUtil.postPage without interpreting it here.
        return HttpUtil.postPage(url, map);
    }


    /**
     * @Description 校验三方服务-face++(正面、反面、活体)
     * @Param [userCode, url, dataTypeEnum]
     * @return void
     **/
    public void checkH5IdentityPic(String userCode, String url, UserProfileIdentityDataTypeEnum dataTypeEnum) {
        // Branches on ID_FRONT, ID_BACK and LIVE_FACE. Any other non-null type skips every branch,
        // leaves passed false and ends in the final exception with the default message.
        if (dataTypeEnum == null) {
            throw new ApplicationException("类型不存在");
        }
        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if (!userResponse.isSuccess()) {
            throw new ApplicationException(userResponse.getMsg());
        }

        User user = userResponse.getData();
        // Requires an existing user whose identity number and name are both non-blank.
        if (user == null || StringUtils.isBlank(user.getIdentityNo()) || StringUtils.isBlank(user.getName())) {
            throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_NOT_REALNAME_AUTH);
        }

        // passed and msg are the outcome: the tail throws msg whenever passed is still false, so a
        // branch succeeds only by setting passed to true.
        Boolean passed = false;
        String msg = "认证失败，请重新认证";
        // At most one of these is filled per call; saveCheckFailure takes the request id from
        // whichever is non-null, checking the back output first.
        TripleFrontPhotoOutput tripleFrontPhotoOutput = null;
        TripleBackPhotoOutput tripleBackPhotoOutput = null;
        // Start time for the duration logged after each successful save.
        long startTime = System.currentTimeMillis();
        //身份证正面
        if (dataTypeEnum.equals(UserProfileIdentityDataTypeEnum.ID_FRONT)) {
            TripleFrontPhotoInput tripleFrontPhotoInput = new TripleFrontPhotoInput();
            tripleFrontPhotoInput.setFrontUrl(url);
            tripleFrontPhotoInput.setRealName(user.getName());
            tripleFrontPhotoInput.setIdentityNo(user.getIdentityNo());
            //调用人脸识别接口
            try {
                // The front check sends the image URL together with the user's real name and
                // identity number.
                TripleServiceResult result = tripleSubscriptionService.getTripleServiceResult(ProductTypeEnum.JYD, TripleServiceTypeEnum.FRONT_PHOTO_VALIDATE, tripleFrontPhotoInput);
                if (!result.isSuccess()) {
                    throw new ApplicationException(result.getMsg());
                }
                tripleFrontPhotoOutput = (TripleFrontPhotoOutput) result.getData();
                passed = tripleFrontPhotoOutput.getPhotoVerify();
                msg = tripleFrontPhotoOutput.getMessage();
                // saveCheckFailure always throws ApiErrorException, so a failed verdict stops here
                // and the record below is not written.
                if (!passed) {
                    saveCheckFailure(userCode, tripleBackPhotoOutput, tripleFrontPhotoOutput, msg);
                }

                // Reached only when the front passed, yet passed is stored as 0;
                // faceIdentitySuccess is the H5 step that writes 1. The birthday is parsed with
                // the pattern yyyy-M-d (e.g. 1990-1-5). The ID-and-screen value is the idPhoto
                // plus screen legality scores, e.g. 0.9 + 0.05 = 0.95, passed to
                // DecimalUtils.round with 4.
                UserAuthFaceRecognition userFaceRecognition = new UserAuthFaceRecognition();
                userFaceRecognition.setUserCode(userCode)
                        .setPassed(0)
                        .setAddress(tripleFrontPhotoOutput.getAddress())
                        .setFrontUrl(tripleFrontPhotoInput.getFrontUrl())
                        .setBirthday(DateUtil.getDate(tripleFrontPhotoOutput.getBirthday(), "yyyy-M-d"))
                        .setBizNo(userCode)
                        .setGender(tripleFrontPhotoOutput.getGender())
                        .setName(tripleFrontPhotoOutput.getName())
                        .setRace(tripleFrontPhotoOutput.getRace())
                        .setType(FaceRecognitionTypeEnum.OTHER_RECONGNITION.getType())
                        .setIdentityNo(tripleFrontPhotoOutput.getIdCardNumber())
                        .setFrontIdAndScreenValue(DecimalUtils.round((tripleFrontPhotoOutput.getLegality().getIdPhoto().doubleValue() + tripleFrontPhotoOutput.getLegality().getScreen().doubleValue()), 4).doubleValue())
                        .setFrontIdPhotoValue(DecimalUtils.round(tripleFrontPhotoOutput.getLegality().getIdPhoto().doubleValue(), 4).doubleValue())
                        .setRequestIdFront(tripleFrontPhotoOutput.getRequestId())
                        .setFrontDetail(JSONObject.toJSONString(tripleFrontPhotoOutput));

                // The front step inserts the record; the back and live-face steps later update it
                // by calling updateFaceRecognition with the same userCode and bizNo.
                userAuthPictureService.addFaceRecognitionAuth(userFaceRecognition, FaceRecognitionTypeEnum.OTHER_RECONGNITION);
                LOGGER.info("====face++身份证正面认证耗时：{}ms，userCode:{}=====", (System.currentTimeMillis() - startTime), userCode);
            } catch (ApiErrorException e) {
                // Rethrown so that the failure raised by saveCheckFailure reaches the caller with
                // its message; otherwise the generic catch below would swallow it.
                throw e;
            } catch (Exception e) {
                // Any other error, such as a service failure, a bad cast, missing legality data or
                // a date that will not parse, resets msg to the default, so the final check throws
                // it.
                msg = "认证失败，请重新认证";
                LOGGER.warn("==========face++身份证正面检测调用失败,name:" + user.getName() + ",identityNo:" + user.getIdentityNo() + ",e:" + e);
            }
        } else if (dataTypeEnum.equals(UserProfileIdentityDataTypeEnum.ID_BACK)) {
            //身份证反面
            TripleBackPhotoInput tripleBackPhotoInput = new TripleBackPhotoInput();
            // The back check sends only the image URL, with no identity data.
            tripleBackPhotoInput.setBackUrl(url);

            //调用人脸识别
            try {
                TripleServiceResult result = tripleSubscriptionService.getTripleServiceResult(ProductTypeEnum.JYD, TripleServiceTypeEnum.BACK_PHOTO_VALIDATE, tripleBackPhotoInput);
                if (!result.isSuccess()) {
                    throw new ApplicationException(result.getMsg());
                }
                tripleBackPhotoOutput = (TripleBackPhotoOutput) result.getData();
                passed = tripleBackPhotoOutput.getPhotoVerify();
                msg = tripleBackPhotoOutput.getMessage();
                if (!passed) {
                    // tripleFrontPhotoOutput is always null in this branch, so the logged request
                    // id comes from the back output.
                    saveCheckFailure(userCode, tripleBackPhotoOutput, tripleFrontPhotoOutput, msg);
                }
                UserAuthFaceRecognition userFaceRecognition = new UserAuthFaceRecognition();
                // The back request id is set as both requestIdFace and requestIdBack;
                // faceIdentitySuccess later sends its own requestIdFace. Back scores are the
                // idPhoto score alone and idPhoto plus screen, each passed to DecimalUtils.round
                // with 4.
                userFaceRecognition.setBackUrl(url)
                        .setUserCode(userCode)
                        .setRequestIdFace(tripleBackPhotoOutput.getRequestId())
                        .setPassed(0)
                        .setValidDate(tripleBackPhotoOutput.getValidDate())
                        .setBizNo(userCode)
                        .setBackIdPhotoValue(DecimalUtils.round(tripleBackPhotoOutput.getLegality().getIdPhoto().doubleValue(), 4).doubleValue())
                        .setBackIdAndScreenValue(DecimalUtils.round((tripleBackPhotoOutput.getLegality().getIdPhoto().doubleValue() + tripleBackPhotoOutput.getLegality().getScreen().doubleValue()), 4).doubleValue())
                        .setRequestIdBack(tripleBackPhotoOutput.getRequestId())
                        .setBackDetail(JSONObject.toJSONString(tripleBackPhotoOutput));

                userAuthPictureService.updateFaceRecognition(userFaceRecognition, FaceRecognitionTypeEnum.OTHER_RECONGNITION);
                LOGGER.info("====face++身份证反面认证耗时：{}ms，userCode:{}=====", (System.currentTimeMillis() - startTime), userCode);
            } catch (ApiErrorException e) {
                throw e;
            } catch (Exception e) {
                msg = "认证失败，请重新认证";
                LOGGER.warn("==========face++身份证反面检测调用失败,name:" + user.getName() + ",identityNo:" + user.getIdentityNo() + ",e:" + e);
            }
        } else if (dataTypeEnum.equals(UserProfileIdentityDataTypeEnum.LIVE_FACE)) {
            UserAuthFaceRecognition userFaceRecognition = new UserAuthFaceRecognition();
            // Live-face makes no remote call: it only stores the environment image URL on the
            // record.
            userFaceRecognition.setFaceEnvUrl(url)
                    .setUserCode(userCode)
                    .setPassed(0)
                    .setBizNo(userCode);

            userAuthPictureService.updateFaceRecognition(userFaceRecognition, FaceRecognitionTypeEnum.OTHER_RECONGNITION);
            // Forced to true so that the final check does not throw for this type.
            passed = true;
            //更改认证状态
            userProfileApplication.updateUserAfterRegisterApplication(userCode, UserBehaviorEnum.USER_FACE_FAIL_STATUS);
        }

        // Single exit for failures swallowed above: throws ApplicationException with the service
        // message or the default text.
        if (!passed) {
            throw new ApplicationException(msg);
        }
        LOGGER.info("=========={}face++检测通过,name:{},identityNo:{}", dataTypeEnum.getDesc(), user.getName(), user.getIdentityNo());
    }


    /**
     * Writes a failed front or back check to the failure history with reason type 0 and the
     * service message, then always throws ApiErrorException carrying that message; callers rely on
     * this throw to stop.
     */
    private void saveCheckFailure(String userCode, TripleBackPhotoOutput tripleBackPhotoOutput, TripleFrontPhotoOutput tripleFrontPhotoOutput, String msg) {
        String requestId = "";
        // The back output takes precedence; if both outputs are null, the request id stays empty.
        if (tripleBackPhotoOutput != null) {
            requestId = tripleBackPhotoOutput.getRequestId();
        } else if (tripleFrontPhotoOutput != null) {
            requestId = tripleFrontPhotoOutput.getRequestId();
        }

        UserAuthFaceRecognitionHistory userFaceRecognitionHistory = new UserAuthFaceRecognitionHistory();
        userFaceRecognitionHistory.setUserCode(userCode).setCjRequestId(requestId).setReasonType(0).setReason(msg);
        userAuthPictureService.faceRecognitionAuthFailed(userFaceRecognitionHistory);
        LOGGER.info("=======face++人脸校验不通过，userCode:{},errorMsg:{}=========", userCode, msg);
        throw new ApiErrorException(msg);
    }


    /**
     * Writes the same history entry as saveCheckFailure, but with a reason type chosen by the
     * caller, and it throws with the enum description instead of msg. Because it always throws,
     * each guard in handleFaceIdentityResult runs only if every earlier guard passed.
     */
    private void saveFaceResult(String userCode, IdFaceFailReasonTypeEnum idFaceFailReasonTypeEnum, String requestId, String msg) {
        UserAuthFaceRecognitionHistory userFaceRecognitionHistory = new UserAuthFaceRecognitionHistory();
        userFaceRecognitionHistory.setUserCode(userCode).setCjRequestId(requestId).setReasonType(idFaceFailReasonTypeEnum.getType()).setReason(msg);
        userAuthPictureService.faceRecognitionAuthFailed(userFaceRecognitionHistory);
        LOGGER.info("=======face++人脸失败结果保存，userCode:{},errorMsg:{}=========", userCode, msg);
        throw new ApiErrorException(idFaceFailReasonTypeEnum.getDesc());
    }

    /**
    * @Description (face++获取token)
    **/
    public FaceTokenVO faceToken(String userCode, String frontUrl, String faceUrl) {


        // Both image URLs must be given before a session is requested.
        if (StringUtils.isBlank(frontUrl)) {
            throw new ApplicationException("身份证正面不能为空，请上传");
        }

        if (StringUtils.isBlank(faceUrl)) {
            throw  new ApplicationException("生活照不能为空，请上传");
        }

        FaceTokenVO faceTokenVO = new FaceTokenVO();

        // Token and channel are read from the current request context, so this must run inside a
        // request whose basic info has been set.
        String token = RequestLocalInfo.getRequestBasicInfo().getToken();
        String channel = RequestLocalInfo.getRequestBasicInfo().getChannel();
        String apiUrl = apolloConfigUtil.getApiWebPath();

        TripleFaceVideoInput tripleFaceVideoInput = new TripleFaceVideoInput();
        tripleFaceVideoInput.setUserCode(userCode);
        // The callback URLs are built on the configured API web path: the return URL ends in
        // /ocr/identity/return and the server notify URL ends in /ocr/identity/notify.
        tripleFaceVideoInput.setReturnUrl(apiUrl + "/ocr/identity/return");
        tripleFaceVideoInput.setFrontUrl(frontUrl);
        tripleFaceVideoInput.setAppCallbackUrl(apiUrl + "/ocr/identity/notify");
        // bizData packs values as key~value pairs joined by ';', e.g.
        // faceUrl~U;token~T;channel~C;userCode~X. getReturnUrlMapByParams splits on the same two
        // characters, so the format relies on the values containing no ';' or '~'.
        tripleFaceVideoInput.setBizData("faceUrl~"+faceUrl + ";token~" +token + ";channel~" +channel + ";userCode~"+ userCode);
        TripleServiceResult result = tripleSubscriptionService.getTripleServiceResult(ProductTypeEnum.JYD,
                TripleServiceTypeEnum.FACE_VIDEO_TOKEN, tripleFaceVideoInput);
        // Any failure reaches the user as a front-photo quality message; the real service message
        // is only logged.
        if (!result.isSuccess()) {
            LOGGER.warn("=====face++ token获取失败:{}====",result.getMsg());
            throw new ApplicationException("身份证正面反光或者不清晰，请重新拍摄");
        }

        // Only the token URL is returned to the caller.
        TripleFaceVideoOutput tripleFaceVideoOutput = (TripleFaceVideoOutput) result.getData();
        faceTokenVO.setTokenUrl(tripleFaceVideoOutput.getTokenUrl());
        LOGGER.info("======face++ token获取tripleFaceVideoOutput：{}======",tripleFaceVideoOutput);
        return faceTokenVO;
    }

    /**
    * @Description (人脸识别成功return_url回调处理) 
    **/
    public void handleFaceIdentityResult(String reqStr) {
        // Parses the return-URL payload and takes biz_info.biz_no as the userCode.
        JSONObject dataObj = JSONObject.parseObject(reqStr);
        String status = dataObj.getString("status");
        String bizInfo = dataObj.getString("biz_info");
        JSONObject bizInfoObj = JSONObject.parseObject(bizInfo);
        //获取userCode
        String userCode = bizInfoObj.getString("biz_no");

        String requestId = dataObj.getString("request_id");

        // Only status OK is validated; any other status returns without action.
        if ("OK".equalsIgnoreCase(status)) {

            String verifyResult = dataObj.getString("verify_result");

            JSONObject resultRefObj = JSONObject.parseObject(verifyResult);
            String resultRef = resultRefObj.getString("result_ref1");
            ResultRef1 resultRef1 = null;
            try {

                // A conversion failure is logged and leaves resultRef1 null, which the next guard
                // records as a missing-data failure.
                resultRef1 = JSONUtils.json2pojo(resultRef, ResultRef1.class);
            } catch (Exception e) {
                LOGGER.error("resultRef1转换错误，e:" + e);

            }
            // Each guard calls saveFaceResult, which throws, so a later guard never sees the null
            // that stopped an earlier one.
            if (resultRef1 == null) {
                saveFaceResult(userCode, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_FACE_LACK_DATA_ERR, requestId, "人脸检测API结果result_ref1数据缺失");
            }

            if (resultRef1.getThresholds() == null ) {
                saveFaceResult(userCode, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_FACE_LACK_DATA_ERR, requestId, "人脸检测API结果thresholds数据缺失");
            }

            if (resultRef1.getThresholds().getThreshold1E4() == null ) {
                saveFaceResult(userCode, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_FACE_LACK_DATA_ERR, requestId, "人脸检测API结果1e-4数据缺失");
            }

            if (resultRef1.getConfidence() == null) {
                saveFaceResult(userCode, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_FACE_LACK_DATA_ERR, requestId, "人脸检测API结果confidence数据缺失");
            }

            // Passing requires confidence strictly above the 1e-4 threshold: with a threshold of
            // 62.0, a confidence of 62.0 fails and 70.5 passes.
            if (resultRef1.getThresholds().getThreshold1E4() >= resultRef1.getConfidence()) {
                saveFaceResult(userCode, IdFaceFailReasonTypeEnum.FAIL_REASON_TYPE_FACE_CONFIDENCE_FAIL, requestId, "人脸检测API结果confidence未达到阈值" );
            }

            // Nothing is stored on success here; the passed record is written by
            // faceIdentitySuccess.
            LOGGER.info("=======face++ return 数据校验通过，userCode:{},resultRef:{}=======", userCode, resultRef);
        }
    }

    /**
     * @Description 人脸识别成功后自动回调notify_url处理
    **/
    public void faceIdentitySuccess(String reqStr) {
        // The notify handler reads biz_id as well as biz_no. It throws only when the best image
        // cannot be stored; every later failure is logged, and the method returns.
        JSONObject dataObj = JSONObject.parseObject(reqStr);
        String status = dataObj.getString("status");
        String bizInfo = dataObj.getString("biz_info");
        JSONObject bizInfoObj = JSONObject.parseObject(bizInfo);
        //获取bizId
        String bizId = bizInfoObj.getString("biz_id");
        //获取userCode
        String userCode = bizInfoObj.getString("biz_no");

        String requestId = dataObj.getString("request_id");

        //获取人脸图片（人脸最佳图）string格式
        String images = dataObj.getString("images");
        //人脸图片地址
        String bestImgUrl = "";

        //获取ossBucket
        String bucketName = apolloConfigUtil.getBucketName();

        LOGGER.info("=====face++ notify url status:{}, userCode:{}=====", status, userCode);

        //状态为OK则校验成功
        if ("OK".equalsIgnoreCase(status)) {

            //人脸识别最佳图片不能为空
            if (StringUtils.isNotEmpty(images)) {
                // images is a JSON string whose image_best holds a base64 JPEG; a data-URL prefix,
                // if present, is removed before decoding.
                JSONObject imageObj = JSONObject.parseObject(images);
                String bestImg = imageObj.getString("image_best");
                bestImg = bestImg.replaceAll("data:image/jpeg;base64,", "");
                //图片转流上传oss
                try {
                    // The decoded bytes are uploaded from memory; for a ByteArrayInputStream,
                    // available() equals the remaining byte count, so it serves as the upload
                    // length.
                    byte[] bytes = DES.base64Decode(bestImg);
                    InputStream input = new ByteArrayInputStream(bytes);
                    // Object key layout: life/, then test/ on a test server, then
                    // userCode/ID_userCode_millis_face.jpg, e.g.
                    // life/test/U1/ID_U1_123456_face.jpg.
                    String filename = "life/" + (apolloConfigUtil.isServerTest() ? "test/" : "") + userCode + "/ID_" + userCode + "_" +
                            System.currentTimeMillis() + "_face.jpg";
                    bestImgUrl = retryOSSService.uploadFileWithRetry(bucketName, input, input.available(), filename);
                    LOGGER.info("=====人脸识别最佳图片地址：{},userCode:{}=====", bestImgUrl, userCode);
                } catch (IOException e) {
                    LOGGER.error("人脸最佳图片解析错误，e:" + e);
                    // Clearing the URL routes an unreadable image to the blank check below.
                    bestImgUrl = "";
                }
            } else {
                LOGGER.info("=====人脸识别最佳图片为空,userCode:{}=====", userCode);
            }

            //如果人脸上传图片失败，不再校验直接返回错误
            if (StringUtils.isBlank(bestImgUrl)) {
                // A missing or failed upload ends the callback with USER_PROFILE_FACE_NOT_CORRECT
                // before any score is read.
                throw new ApplicationException(UserProfileErrorCodeEnum.USER_PROFILE_FACE_NOT_CORRECT);
            }

            String verifyResult = dataObj.getString("verify_result");

            JSONObject resultRefObj = JSONObject.parseObject(verifyResult);
            String resultRef = resultRefObj.getString("result_ref1");
            ResultRef1 resultRef1 = null;
            try {

                resultRef1 = JSONUtils.json2pojo(resultRef, ResultRef1.class);
            } catch (Exception e) {
                LOGGER.error("notify resultRef1转换错误，e:" + e);

            }
            // From here on, each missing field or low confidence only logs and returns, so no
            // record is updated and the user status stays unchanged.
            if (resultRef1 == null) {
                LOGGER.info("=======face++ notify fail return，userCode:{},errorMsg:{}=========", userCode, "人脸检测API结果result_ref1数据缺失");
                return;
            }

            if (resultRef1.getThresholds() == null) {
                LOGGER.info("=======face++ notify fail return，userCode:{},errorMsg:{}=========", userCode, "人脸检测API结果thresholds数据缺失");
                return;
            }

            if (resultRef1.getThresholds().getThreshold1E4() == null) {
                LOGGER.info("=======face++ notify fail return，userCode:{},errorMsg:{}=========", userCode, "人脸检测API结果1e-4数据缺失");
                return;
            }

            if (resultRef1.getConfidence() == null) {
                LOGGER.info("=======face++ notify fail return，userCode:{},errorMsg:{}=========", userCode, "人脸检测API结果confidence数据缺失");
                return;
            }

            // Same strict rule as in handleFaceIdentityResult: confidence must exceed the 1e-4
            // threshold.
            if (resultRef1.getThresholds().getThreshold1E4() >= resultRef1.getConfidence()) {

                LOGGER.info("=======face++ notify fail return，userCode:{},errorMsg:{}=========", userCode, "人脸检测API结果confidence未达到阈值");
                return;
            }

            //去除images字段图片内容
            dataObj.replace("images", "");

            // images is blanked first so that faceDetail stores the payload without the base64
            // image. The record is marked passed with the uploaded best-image URL and bizNo taken
            // from biz_id, and only then is the status moved to USER_FACE_OVER_STATUS.
            UserAuthFaceRecognition userFaceRecognition = new UserAuthFaceRecognition();
            userFaceRecognition.setUserCode(userCode)
                    .setRequestIdFace(requestId)
                    .setPassed(1)
                    .setFaceBestUrl(bestImgUrl)
                    .setBizNo(bizId)
                    .setFaceDetail(dataObj.toJSONString());

            //完善人脸检测返回结果
            userAuthPictureService.updateFaceRecognition(userFaceRecognition, FaceRecognitionTypeEnum.OTHER_RECONGNITION);

            //更改认证状态
            userProfileApplication.updateUserAfterRegisterApplication(userCode, UserBehaviorEnum.USER_FACE_OVER_STATUS);

            LOGGER.info("=======face++ notify 人脸识别保存成功，userCode:{},bestImgUrl:{}=======", userCode, bestImgUrl);
        }
    }

    /**
     * Extracts the data field from a form-encoded notify body. The whole string is decoded only
     * for the log, with the token masked; the split works on the raw string, and each data value
     * is decoded once. E.g. a=1&data=%7B%7D yields {data={}}, and a body without data yields an
     * empty map.
     */
    public Map getMapByParams(String reqStr) throws Exception {
        String decodedReqStr = URLDecoder.decode(reqStr, "utf-8");
        //日志中隐去会话token
        LOGGER.info("face++ URLDecoder url :{}",decodedReqStr.replaceAll("token~[^;\"]*", "token~***"));
        Map<String, String> result = new HashMap<String, String>();

        String[] paramPairs = reqStr.split("&");
        for (String pair : paramPairs) {
            String[] splits = pair.split("=", 2);
            // The split limit of 2 keeps any later '=' inside the value; a repeated data key keeps
            // its last value.
            if ("data".equalsIgnoreCase(splits[0])) {
                result.put("data", URLDecoder.decode(splits[1], "utf-8"));
            }
        }

        return result;
    }


    /**
     * Walks the return-URL JSON down to biz_info.biz_extra_data.bizData and splits it back into
     * the keys faceToken wrote, adding the top-level status. E.g. bizData
     * faceUrl~U;token~T;channel~C;userCode~X with status OK yields {faceUrl=U, token=T, channel=C,
     * userCode=X, status=OK}.
     */
    public Map getReturnUrlMapByParams(String reqStr) throws Exception {
        //日志中隐去会话token
        LOGGER.info("===return_url reqStr:{}===",reqStr == null ? null : reqStr.replaceAll("token~[^;\"]*", "token~***"));
        JSONObject dataObj = JSONObject.parseObject(reqStr);
        String status = dataObj.getString("status");
        String bizInfo = dataObj.getString("biz_info");
        JSONObject bizInfoObj = JSONObject.parseObject(bizInfo);
        String bizExtraData = bizInfoObj.getString("biz_extra_data");
        JSONObject bizExtraDataObj = JSONObject.parseObject(bizExtraData);
        String bizData = bizExtraDataObj.getString("bizData");
        LOGGER.info("face++ bizData:{}",bizData == null ? null : bizData.replaceAll("token~[^;\"]*", "token~***"));
        Map<String, String> result = new HashMap<String, String>();

        // Keys are matched case-insensitively, unknown keys are ignored, and a repeated key keeps
        // its last value.
        String[] paramPairs = bizData.split(";");
        for (String pair : paramPairs) {
            String[] splits = pair.split("~");
            if ("token".equalsIgnoreCase(splits[0])) {
                result.put("token", splits[1]);
            }

            if ("faceUrl".equalsIgnoreCase(splits[0])) {
                result.put("faceUrl", splits[1]);
            }

            if ("channel".equalsIgnoreCase(splits[0])) {
                result.put("channel", splits[1]);
            }

            if ("userCode".equalsIgnoreCase(splits[0])) {
                result.put("userCode", splits[1]);
            }
        }
        // status is stored even when the payload has none, in which case the value is null.
        result.put("status", status);
        return result;
    }

}
