/*
 * Issues, caches and checks SMS or voice verification codes and makes image captchas, all held in
 * Redis. imgVerifyCode draws a random code and caches it under a fresh UUID that it returns.
 * sendVerifyCode requires that UUID and text back from "react" clients, then builds a numeric
 * code, applies a per-mobile lock and a daily counter, sends the code and caches it for five
 * minutes. verifyVerifyCode reads the same key built by redisKeyGenerator, so it must get the same
 * type and mobile that were used when sending.
 */
package com.jalvivia.application;

import com.zenvilix.domain.exception.BizException;
import com.jalvivia.application.consts.UserProfileConsts;
import com.jalvivia.application.consts.VerifycodeConsts;
import com.jalvivia.application.enums.AppCodeInnerEnum;
import com.jalvivia.application.enums.SmsMsgBizCode;
import com.jalvivia.application.enums.error.VerifycodeErrorCodeEnum;
import com.jalvivia.application.utils.ImgVerifyCodeUtil;
import com.jalvivia.application.utils.RedisUtils;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.verifycode.VerifycodeVO;
import com.jalvivia.base.services.redis.RedisClient;
import com.jalvivia.common.api.exception.ApiErrorException;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.common.consts.TimeConsts;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.common.utils.RandomUtil;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.ro.SingleSmsSendRequestRO;
import com.jalvivia.msg.sms.SmsMsgService;
import com.jalvivia.msg.utils.Result;
import com.jalvivia.youqian.message.client.MessageSendService;
import com.jalvivia.youqian.message.enums.AppTypeEnum;
import com.jalvivia.youqian.message.enums.VerifycodeTypeEnum;
import com.google.common.collect.Maps;
import com.jalnoza.logincenter.client.service.LogincenterVerifyCodeService;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.Base64;

@Component
public class VerifycodeApplication {

    private static final Log LOGGER = LogFactory.getLog(VerifycodeApplication.class);

    @Autowired
    private RedisClient redisClient;

    @Autowired
    private MessageSendService messageSendService;

    @Autowired
    private LogincenterVerifyCodeService logincenterVerifyCodeService;

    @Autowired
    private ApolloConfigUtil apolloConfigUtil;
    @Autowired
    private SmsMsgService smsMsgService;
    @Autowired
    private RedisUtils redisUtils;

    /**
     * Prefix for cached send codes; redisKeyGenerator appends the type and the mobile to it.
     */
    private static final String VERIFYCODE_CACHE_KEY = "VERIFYCODE_";

    /**
     * 发送验证码
     */
    public void sendVerifyCode(VerifycodeVO verifycodeVO) {
        String type = verifycodeVO.getType();
        String mobile = verifycodeVO.getMobile();
        boolean voice = verifycodeVO.getVoice();
        String imgVerifyCode = verifycodeVO.getImgVerifyCode();
        String imgCodeId = verifycodeVO.getImgCodeId();
        // The request source comes from request-local info; only "react" callers must pass the
        // image captcha, and every other source skips that check.
        String from = RequestLocalInfo.getRequestBasicInfo().getFrom();
		if ("react".equalsIgnoreCase(from)) {
			if (StringUtils.isEmpty(imgVerifyCode) || StringUtils.isEmpty(imgCodeId)) {
				throw new ApiErrorException(VerifycodeErrorCodeEnum.VERIFYCODE_IMG_EMPTY);
			}

			// This prefix must match the one written by imgVerifyCode. A missing or expired entry
			// reads as null, so the comparison fails and VERIFYCODE_IMG_NOT_CORRECT is thrown; the
			// entry is not removed after a match.
			String redisImgVerifyCode = redisClient.get("QSYQ_REACT_VERIFY_CODE_" + imgCodeId);
			if (!imgVerifyCode.equalsIgnoreCase(redisImgVerifyCode)) {
				throw new ApiErrorException(VerifycodeErrorCodeEnum.VERIFYCODE_IMG_NOT_CORRECT);
			}
		}

        String verifyCode = RandomUtil.getVerifyCode(VerifycodeConsts.VERIFY_CODE_LENGTH);
        // On a test server the code is fixed so it can be typed without receiving an SMS.
        if(apolloConfigUtil.isServerTest()){
            verifyCode = "123456";
        }
        String[] testMobiles = {"13800000001","13800000002","13800000003"};
        if(apolloConfigUtil.isServerTest() && ArrayUtils.contains(testMobiles,mobile)){
            verifyCode = "123456";
        }
        
        // Mobiles in the configured list get the fixed code stored and return at once, before the
        // lock, the daily counter and any send, so nothing is sent to them.
        if(ArrayUtils.contains(apolloConfigUtil.getMoveUserMobiles(),mobile)){
        	verifyCode = "123456";
        	String redisVerifyCodeKey = redisKeyGenerator(type,mobile);
            redisClient.set(redisVerifyCodeKey, verifyCode, TimeConsts.FIVE_MINUTES);
        	return;
        }

        // Only the SMS branch below reads this enum.
        VerifycodeTypeEnum verifycodeTypeEnum = VerifycodeTypeEnum.getEnumByName(type);

        // setnx both tests and claims the lock, so false means the key still exists from an
        // earlier send for this mobile. The check is skipped on a test server.
        if(!apolloConfigUtil.isServerTest()
        		&& !redisUtils.setnxAndExpire("VERIFY_CODE_ONE_MIN{MOBILE}"+mobile,mobile,1)){
			throw new ApplicationException(VerifycodeErrorCodeEnum.VERIFYCODE_CODE_TOFAST);//一分钟之内不允许发送多次
        }
        
        // Stays false on a test server, so no daily limit applies there.
        Boolean overCodeTimes = false;
        if(!apolloConfigUtil.isServerTest()){
        	overCodeTimes = sendVerifyCodeThreshold(mobile);
        }
        if (overCodeTimes) { //超过当日次数门限，不再进行下发
        	throw new ApplicationException(VerifycodeErrorCodeEnum.VERIFYCODE_OVER_CODE_TIMES);
        } else if (voice) {
            messageSendService.sendVoiceVerifyByDaYu(mobile, verifyCode);
        } else if (!sendMsgSms(mobile, verifyCode,AppTypeEnum.YOU_QIAN.getType(),verifycodeTypeEnum.getType())) {
            throw new ApplicationException("验证码发送失败");
        }

        // Reached only when no exception was thrown above, so a failed send leaves any earlier
        // cached code in place. The lock and the daily count have already been spent by then.
        String redisVerifyCodeKey = redisKeyGenerator(type,mobile);
        redisClient.set(redisVerifyCodeKey, verifyCode, TimeConsts.FIVE_MINUTES);
        LOGGER.info("===login send verify code success , mobile:{}===", mobile);
    }

    /**
     * Picks a message template code from the service type, overridden when the request's app code
     * is XJDR. It sends one SMS with the code as a parameter and returns true only when the result
     * is present and reports success.
     */
    private Boolean sendMsgSms(String phone,String verifyCode,Integer appType,Integer serviceType){
        // A service type that matches no branch leaves this empty, and the request is still sent
        // with it.
        String bizCode = "";
        String appCode = RequestLocalInfo.getRequestBasicInfo().getAppCode();
        if(serviceType.intValue() == VerifycodeTypeEnum.VERIFY_TYPE_REGISTER.getType().intValue()){
            bizCode = SmsMsgBizCode.JYD_REGISTER.getCode();
            // For XJDR, register and login share the same template, XJDR_NEW_0001.
            if(AppCodeInnerEnum.XJDR.getCode().equalsIgnoreCase(appCode)){
                bizCode = SmsMsgBizCode.XJDR_NEW_0001.getCode();
            }
        }else if(serviceType.intValue() == VerifycodeTypeEnum.VERIFY_TYPE_LOGIN.getType().intValue()){
            bizCode = SmsMsgBizCode.JYD_LOGIN.getCode();
            if(AppCodeInnerEnum.XJDR.getCode().equalsIgnoreCase(appCode)){
                bizCode = SmsMsgBizCode.XJDR_NEW_0001.getCode();
            }
        }else if(serviceType.intValue() == VerifycodeTypeEnum.VERIFY_TYPE_FORGET_PASSWORD.getType().intValue()){
            bizCode = SmsMsgBizCode.JYD_FIND_PASSWORD.getCode();
            if(AppCodeInnerEnum.XJDR.getCode().equalsIgnoreCase(appCode)){
                bizCode = SmsMsgBizCode.XJDR_NEW_0002.getCode();
            }
        }else if(serviceType.intValue() == VerifycodeTypeEnum.VERIFY_TYPE_UPDATE_PASSWORD.getType().intValue()){
            bizCode = SmsMsgBizCode.JYD_UPDATE_PASSWORD.getCode();
            if(AppCodeInnerEnum.XJDR.getCode().equalsIgnoreCase(appCode)){
                bizCode = SmsMsgBizCode.XJDR_NEW_0003.getCode();
            }
        }else if(serviceType.intValue() == VerifycodeTypeEnum.VERIFY_TYPE_BIND_DEVICE.getType().intValue()){
            bizCode = SmsMsgBizCode.JYD_BIND_NEW_DEVICE.getCode();
            if(AppCodeInnerEnum.XJDR.getCode().equalsIgnoreCase(appCode)){
                bizCode = SmsMsgBizCode.XJDR_NEW_0004.getCode();
            }
        }
        
        LOGGER.info("send verifyCode by new messageCenter,bizCode:"+bizCode+",phone:"+phone);
        SingleSmsSendRequestRO requestRO = new SingleSmsSendRequestRO();
        requestRO.setPhone(phone);
        requestRO.setType(1);
        requestRO.setBizCode(bizCode);
        Map<String,String> replaceParam = Maps.newHashMap();
        // The template's placeholder is named VERIFY_CODE, so the template must contain that name.
        replaceParam.put("VERIFY_CODE", verifyCode);
        requestRO.setReplaceParam(replaceParam);
        
        Result<Boolean> result = smsMsgService.send(requestRO);
        // A null result counts as a failure, the same as an unsuccessful one.
        if(null != result && result.isSuccess()){
            LOGGER.info("send verifyCode by new messageCenter success,bizCode:"+bizCode+",phone:"+phone);
            return true;
        }else{
            LOGGER.info("send verifyCode by new messageCenter,bizCode fail:"+bizCode+",phone:"+phone);
            return false;
        }
    }

    /**
     * 验证验证码
     */
    public void verifyVerifyCode(String type, String mobile, String verifycode) {
        // If the code has expired or was never sent, the cached value is null, the comparison
        // fails and VERIFYCODE_NOT_CORRECT is thrown. A matching code is left in the cache until
        // its expiry.
        String redisVerifyCodeKey = redisKeyGenerator(type, mobile);
        String redisVerifyCode = redisClient.get(redisVerifyCodeKey);
        if (!verifycode.equals(redisVerifyCode)) {
            throw new ApiErrorException(VerifycodeErrorCodeEnum.VERIFYCODE_NOT_CORRECT);
        }
    }

    /**
     * Joins the parts with no separator: type "REGISTER" and mobile "13800000001" give
     * "VERIFYCODE_REGISTER13800000001".
     */
    private String redisKeyGenerator(String type, String mobile) {
        return VERIFYCODE_CACHE_KEY + type + mobile;
    }



    /***
     * 获取图片验证码
     */
    public VerifycodeVO imgVerifyCode() {
        int width = 86, height = 36;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_BGR);
		Graphics g = image.getGraphics();
		g.setColor(ImgVerifyCodeUtil.getRandColor(110, 133));
		g.setFont(ImgVerifyCodeUtil.getFont());
		// The background is filled first so the lines and text drawn next appear on top of it.
		g.fillRect(0, 0, width, height);
		ImgVerifyCodeUtil.drowLine(g);
		// Returns the text that was drawn; this is the value later compared case-insensitively in
		// sendVerifyCode.
		String imgCode = ImgVerifyCodeUtil.drowString(g);

		String uuid = UUID.randomUUID().toString();
		// The expiry is 15L * 60L = 900 units of the same set call that takes
		// TimeConsts.FIVE_MINUTES elsewhere. The entry is written before encoding, so it stays
		// cached even if encoding fails.
		redisClient.set("QSYQ_REACT_VERIFY_CODE_" + uuid, imgCode, 15L * 60L);
		g.dispose();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		String imgBase64Encoder = null;
		try {
			ImageIO.write(image, "JPG", baos);
			// The MIME encoder breaks its output into lines of at most 76 characters separated by
			// CRLF, so clients must accept line breaks in the returned string.
			imgBase64Encoder = Base64.getMimeEncoder().encodeToString(baos.toByteArray());
		} catch (BizException ex) {
			LOGGER.error("获取图片验证码错误:{}", ex.getMessage());
			throw new BizException(ex.getMessage());
		} catch (Exception e) {
			LOGGER.error("ImageIO write error：{}", e);
			throw new ApplicationException("获取图片验证码失败");
		}
        VerifycodeVO verifycodeVO = new VerifycodeVO();
        verifycodeVO.setImgCodeId(uuid);
        verifycodeVO.setImgBase64Encoder(imgBase64Encoder);
		return verifycodeVO;
    }

    /**
     * Counts the sends for a mobile and returns true once the next send would pass the configured
     * daily limit.
     */
    public Boolean sendVerifyCodeThreshold(String mobile){
    	Object sendTimes = redisClient.get("SEND_VERIFY_CODE_CACHE_KEY_TIMES_{MOBILE}",mobile);
    	// The expiry is measured from now to the date's latest hour, minute and second, so a new
    	// count lasts for the rest of the day.
    	int second = DateUtil.diffDateToSecond(DateUtil.getDateWithLargestHMS(new Date()), new Date());
    	if(sendTimes != null){//更新
    		// With a limit of 5: a stored 3 becomes 4 and false is returned. A stored 5 gives 6 >
    		// 5, so the count stays 5, its expiry is replaced by QUOTA_CACHE_TIME and true is
    		// returned.
    		if((Integer) sendTimes + 1 > apolloConfigUtil.getSendVerifyCodeTimes()){
    			redisClient.set("SEND_VERIFY_CODE_CACHE_KEY_TIMES_{MOBILE}", sendTimes, UserProfileConsts.QUOTA_CACHE_TIME, mobile);
    			return true;
    		}else{
    			redisClient.set("SEND_VERIFY_CODE_CACHE_KEY_TIMES_{MOBILE}", (Integer) sendTimes + 1,second,mobile);
    		}
    	}else{//新建
    		redisClient.set("SEND_VERIFY_CODE_CACHE_KEY_TIMES_{MOBILE}", 1,second,mobile);
    	}
    	return false;
    }
}
