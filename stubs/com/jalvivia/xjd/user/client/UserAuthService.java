// Stand-in for the maker's user service (reached over RPC in production): credit authorisations and bank-card bindings of users, kept in memory; bindings go through the payment gateway.
package com.jalvivia.xjd.user.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.xjd.user.client.enums.AppCodeEnum;
import com.jalvivia.xjd.user.client.enums.BindCardValidStatusEnum;
import com.jalvivia.xjd.user.client.enums.UserBindCardTypeEnum;
import com.jalvivia.xjd.user.client.request.BankAuth;
import com.jalvivia.xjd.user.client.request.CreditAuthRequest;
import com.jalvivia.xjd.user.client.request.UserBank;
import com.jalvivia.xjd.user.client.request.ZmCredit;
import com.jalvivia.xjd.user.client.response.CreditAuthResponse;
import com.jalvivia.xjd.user.client.response.Customer;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserBankInfo;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.response.BindCardResponse;
import com.zenvilix.pay.client.enums.BindCardTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.PayAuthService;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserAuthService {

    private static final Log LOGGER = LogFactory.getLog(UserAuthService.class);

    private final Map<String, CreditAuthResponse> creditAuths = new ConcurrentHashMap<>();

    /** Cards whose binding was applied for and waits for its confirmation, by userCode. */
    private final Map<String, BankAuth> appliedCards = new ConcurrentHashMap<>();

    @Autowired
    private UserService userService;

    @Autowired
    private UserBankService userBankService;

    @Autowired
    private PayAuthService payAuthService;

    /**
     * Stores the authorisation; a name with an identity number in it becomes the user's real name.
     */
    public Response<Boolean> creditAuth(CreditAuthRequest request) {
        User user = userService.getUserByUserCode(request.getUserCode()).getData();
        if (user == null) {
            return Response.fail("用户不存在");
        }
        ZmCredit zmCredit = request.getZmCredit();
        if (zmCredit != null && StringUtils.isNotBlank(zmCredit.getUserName()) && StringUtils.isNotBlank(zmCredit.getIdentityNo())) {
            Customer owner = userService.getCustomerByIdentityNo(zmCredit.getIdentityNo()).getData();
            if (owner != null && !owner.getUserCode().equals(user.getUserCode())) {
                return Response.fail("该身份证号已被其他账号认证");
            }
            user.setName(zmCredit.getUserName());
            user.setIdentityNo(zmCredit.getIdentityNo());
        }
        CreditAuthResponse creditAuth = new CreditAuthResponse();
        creditAuth.setZmCredit(zmCredit);
        creditAuth.setAuthorized(Boolean.TRUE.equals(request.getAuthorized()));
        creditAuths.put(user.getUserCode(), creditAuth);
        LOGGER.info("credit auth saved, userCode:{}, authorized:{}", user.getUserCode(), creditAuth.getAuthorized());
        return Response.success(true);
    }

    /**
     * Data is null while the user has no authorisation.
     */
    public Response<CreditAuthResponse> getCreditAuthInfoByUserCode(String userCode) {
        return Response.success(userCode == null ? null : creditAuths.get(userCode));
    }

    /**
     * Records a card that the user bound on the gateway's web page.
     */
    public Response<Boolean> userBankAuth(String userCode, BankAuth bankAuth) {
        return userBankService.bind(boundCard(userCode, bankAuth, UserBindCardTypeEnum.CARD_LL));
    }

    public Response<BindCardResponse> userLLBankCardAuth(AppCodeEnum appCode, BankAuth bankAuth) {
        return applyBindCard(bankAuth, PaymentChannelEnum.LIANLIAN_PAY);
    }

    public Response<BindCardResponse> user51BindCardAuth(AppCodeEnum appCode, BankAuth bankAuth) {
        return applyBindCard(bankAuth, null);
    }

    public Response<Boolean> userLLBindCardAuthConfirmSuccess(AppCodeEnum appCode, String userCode, String noAgree, String remark) {
        LOGGER.info("LL card binding confirmed, userCode:{}, noAgree:{}", userCode, noAgree);
        return confirmBindCard(userCode, UserBindCardTypeEnum.CARD_LL);
    }

    public Response<Boolean> user51BindCardAuthConfirm(AppCodeEnum appCode, String userCode, String serialNo, String verifycode) {
        if (StringUtils.isBlank(serialNo) || StringUtils.isBlank(verifycode)) {
            return Response.fail("流水号和验证码不能为空");
        }
        Response<Boolean> confirmed = payAuthService.confirmBindCard(serialNo, verifycode);
        if (!confirmed.isSuccess()) {
            return confirmed;
        }
        LOGGER.info("51 card binding confirmed, userCode:{}, serialNo:{}", userCode, serialNo);
        return confirmBindCard(userCode, UserBindCardTypeEnum.CARD_51);
    }

    private Response<BindCardResponse> applyBindCard(BankAuth bankAuth, PaymentChannelEnum channel) {
        if (StringUtils.isBlank(bankAuth.getUserCode()) || StringUtils.isBlank(bankAuth.getNumber())) {
            return Response.fail("银行卡信息不完整");
        }
        BindCardRequest bindCardRequest = new BindCardRequest();
        bindCardRequest.setUserCode(bankAuth.getUserCode());
        bindCardRequest.setAcctName(bankAuth.getUsername());
        bindCardRequest.setIdNo(bankAuth.getIdentityCardId());
        bindCardRequest.setCardNo(bankAuth.getNumber());
        bindCardRequest.setBankCode(bankAuth.getCode());
        bindCardRequest.setBankName(bankAuth.getName());
        bindCardRequest.setMobile(bankAuth.getMobile() == null ? null : bankAuth.getMobile().getMobile());
        bindCardRequest.setFlagChannel(StringUtils.isNotBlank(bankAuth.getFlagChannel()) ? bankAuth.getFlagChannel() : "0");
        bindCardRequest.setBindCardTypeEnum(BindCardTypeEnum.SDK_SIGNAUTH_FACTORS);
        bindCardRequest.setPaymentChannelEnum(channel);
        bindCardRequest.setPaymentSysEnum(PaymentSysEnum.QSYQ);
        bindCardRequest.setRegisterDate(new Date());
        Response<BindCardResponse> response = payAuthService.bindCard(bindCardRequest);
        if (response.isSuccess()) {
            appliedCards.put(bankAuth.getUserCode(), bankAuth);
        }
        return response;
    }

    /**
     * Records the applied card as bound, or marks the user's recorded card valid again when none was applied for.
     */
    private Response<Boolean> confirmBindCard(String userCode, UserBindCardTypeEnum provider) {
        BankAuth applied = userCode == null ? null : appliedCards.remove(userCode);
        if (applied != null) {
            return userBankService.bind(boundCard(userCode, applied, provider));
        }
        UserBankInfo bankInfo = userBankService.getByUserCode(userCode).getData();
        if (bankInfo == null) {
            return Response.fail("未找到绑卡申请");
        }
        bankInfo.setStatus(BindCardValidStatusEnum.valid_suc.getStatus());
        return Response.success(true);
    }

    private UserBank boundCard(String userCode, BankAuth bankAuth, UserBindCardTypeEnum provider) {
        return new UserBank()
                .setUserCode(userCode)
                .setBindSuccess(true)
                .setNumber(bankAuth.getNumber())
                .setName(bankAuth.getName())
                .setCode(bankAuth.getCode())
                .setMobile(bankAuth.getMobile())
                .setFlagChannel(bankAuth.getFlagChannel())
                .setBankProviderEnum(bankAuth.getBankProviderEnum() == null ? provider : bankAuth.getBankProviderEnum());
    }
}
