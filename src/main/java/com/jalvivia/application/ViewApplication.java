/*
 * Handles a web-page bank card binding in two steps. lianlianBindCardWapUrl combines the user's
 * bank record, user record and a BankAuth JSON cached in Redis into a WAP bind request and returns
 * the payment service's bind data. lianlianBindCardAdd, the success callback, reads the same
 * cached BankAuth, submits it through userBankAuth and then deletes the cache entry. Both steps
 * need the "LL_BINDCARD_H5_KEY_{userCode}" entry to be written beforehand, and the callback also
 * needs a per-user category code.
 */
package com.jalvivia.application;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.response.BindCardResponse;
import com.zenvilix.pay.client.enums.BindCardTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.PayAuthService;
import com.jalvivia.application.enums.error.UserProfileErrorCodeEnum;
import com.jalvivia.application.vo.BindCardResultReq;
import com.jalvivia.base.services.redis.RedisClient;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.exception.ApiErrorException;
import com.jalvivia.common.api.exception.ApiIllegalArgumentException;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.common.utils.StringUtils;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.xjd.user.client.UserAuthService;
import com.jalvivia.xjd.user.client.UserBankService;
import com.jalvivia.xjd.user.client.UserService;
import com.jalvivia.xjd.user.client.enums.UserBindCardTypeEnum;
import com.jalvivia.xjd.user.client.request.BankAuth;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserBankInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ViewApplication {

    private static final Log LOGGER = LogFactory.getLog(ViewApplication.class);

    @Autowired
    private UserBankService userBankService;

    @Autowired
    private UserService userService;

    @Autowired
    private UserProfileApplication userProfileApplication;

    @Autowired
    private ApolloConfigUtil apolloConfigUtil;

    @Autowired
    private RedisClient redisClient;

    @Autowired
    PayAuthService payAuthService;

    @Autowired
    private UserAuthService userAuthService;

    /**
     * Each failed service response is turned into an ApiErrorException carrying its message, and a
     * missing bank record or missing cached auth data is rejected before the bind request is
     * built.
     */
    public String lianlianBindCardWapUrl(String returnUrl,String returnUrlSuffix,String userCode) {
        Response<UserBankInfo> userBankInfoResponse = userBankService.getByUserCode(userCode);
        if(!userBankInfoResponse.isSuccess()) {
            throw new ApiErrorException(userBankInfoResponse.getMsg());
        }
        UserBankInfo userBank = userBankInfoResponse.getData();
        if(null == userBank) {
            throw new ApiErrorException(UserProfileErrorCodeEnum.USER_BANK_NOT_EXIST);
        }

        Response<User> userResponse = userService.getUserByUserCode(userCode);
        if(!userResponse.isSuccess()) {
            throw new ApiErrorException(userResponse.getMsg());
        }
        User user = userResponse.getData();

        // The cached entry holds the identity data that the bank record lacks, so without it the
        // binding cannot go on.
        Object value = redisClient.get("LL_BINDCARD_H5_KEY_{userCode}", userCode);
        if(value == null){
            throw new ApiErrorException(UserProfileErrorCodeEnum.USER_PROFILE_BIND_CARD_ERROR_MESSAGE);
        }

        // The cached value is cast to String and parsed. Its identity card id and username become
        // the request's idNo and acctName.
        BankAuth bankAuth = JSON.parseObject((String)value,BankAuth.class);
        LOGGER.info("====h5绑卡认证信息====:{}", value);

        String path = apolloConfigUtil.getApiWebPath();
        // With path P, returnUrl "a" and suffix "b", this gives
        // "P/view/lianlianBindReturn?return_url=a&return_url_suffix=b". The values are joined as
        // given, and the suffix is added only when it is non-empty.
        String url = path+"/view/lianlianBindReturn?return_url="+returnUrl;
        if(StringUtils.isNotEmpty(returnUrlSuffix)){
            url = url + "&return_url_suffix="+returnUrlSuffix;
        }
        BindCardRequest bindCardRequest = new BindCardRequest();
        bindCardRequest.setPaymentSysEnum(PaymentSysEnum.QSYQ);
        bindCardRequest.setPaymentChannelEnum(PaymentChannelEnum.LIANLIAN_PAY);
        // Card number, bank name and mobile come from the stored bank record, and the registration
        // date comes from the user record.
        bindCardRequest.setUserCode(userBank.getUserCode());
        bindCardRequest.setRegisterDate(user.getGmtCreate());
        bindCardRequest.setIdNo(bankAuth.getIdentityCardId());
        bindCardRequest.setCardNo(userBank.getCardNo());
        bindCardRequest.setBindCardTypeEnum(BindCardTypeEnum.WAP);//网页绑卡
        bindCardRequest.setBankName(userBank.getName());
        bindCardRequest.setAcctName(bankAuth.getUsername());
        bindCardRequest.setMobile(userBank.getMobile());
        bindCardRequest.setUrlReturn(url);

        Response<BindCardResponse> response = payAuthService.bindCard(bindCardRequest);
        if(!response.isSuccess()) {
            throw new ApiErrorException(response.getMsg());
        }
        BindCardResponse bindCardResponse = response.getData();
        // The bind data is cast to String; this is the value the caller passes on to the client.
        return (String) bindCardResponse.getBindData();
    }

    /**
     *  h5连连绑卡，绑卡成功回调
     */
    public void lianlianBindCardAdd(BindCardResultReq bindCardResultReq, String userCode) {
        // The template is filled with userCode by the RedisClient call. Only the presence of the
        // category code is checked here.
        String categoryKey = "BANK_SAVE_FOR_USER_{}";
        String categoryCode = redisClient.get(categoryKey,userCode);
        if(StringUtils.isStringEmpty(categoryCode)){
            throw new ApiIllegalArgumentException("产品类目code丢失，请尝试重新绑卡");
        }
        Object value = redisClient.get("LL_BINDCARD_H5_KEY_{userCode}", userCode);
        if(value == null){
            throw new ApiErrorException(UserProfileErrorCodeEnum.USER_PROFILE_BIND_CARD_ERROR_MESSAGE);
        }
        BankAuth bankAuth = JSON.parseObject((String)value,BankAuth.class);

        Response<Boolean> userBankAuth = userAuthService.userBankAuth(userCode,bankAuth);
        if(!userBankAuth.isSuccess()){
            throw new ApplicationException(userBankAuth.getMsg());
        }
        // The entry is deleted only after a successful bank auth, so a failed callback leaves it
        // in place for a retry.
        redisClient.del("LL_BINDCARD_H5_KEY_{userCode}", userCode);
    }

    /**
     * Returns true only when a bank record exists, its status equals 1 and its type equals the
     * code of the bind type named by the bank service type in config.
     */
    private Boolean bankActionComplete(String userCode){
        Response<UserBankInfo> userBankInfoResponse = userBankService.getByUserCode(userCode);
        UserBankInfo userBank = userBankInfoResponse.getData();
        UserBindCardTypeEnum currentBindType = UserBindCardTypeEnum.getEnumByType(apolloConfigUtil.getBankServiceType());
        if(null != userBank && userBank.getStatus().intValue() == 1  &&  currentBindType.getCode() == (userBank.getType())){
            return true;
        }
        return false;
    }
}
