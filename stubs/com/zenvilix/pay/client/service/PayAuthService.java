// Stand-in for the payment gateway's card binding: answers from the request, an SDK binding with a serial number and a code sent to the card's mobile (logged); the binding result reaches the program only through its own return/notify endpoints.
package com.zenvilix.pay.client.service;

import com.jalvivia.common.api.Response;
import com.jalvivia.common.utils.RandomUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.response.BindCardResponse;
import com.zenvilix.pay.client.enums.BindCardTypeEnum;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class PayAuthService {

    private static final Log LOGGER = LogFactory.getLog(PayAuthService.class);

    /** The code sent for each serial number not confirmed yet. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    /**
     * WAP binding answers the page to open (here the caller's return page), SDK binding a serial number.
     */
    public Response<BindCardResponse> bindCard(BindCardRequest request) {
        String tail = StringUtils.right(request.getCardNo(), 4);
        BindCardResponse response = new BindCardResponse();
        response.setCode(CodeResponse.SUCCESS.getCode());
        response.setMessage(request.getBankName() + " 尾号" + tail);
        response.setBindData(request.getBindCardTypeEnum() == BindCardTypeEnum.WAP ? request.getUrlReturn()
                : "BC" + request.getUserCode() + "_" + tail);
        LOGGER.info("bind card {} *{} of user {}: {}", request.getBankName(), tail, request.getUserCode(), response.getBindData());
        if (request.getBindCardTypeEnum() != BindCardTypeEnum.WAP) {
            String code = RandomUtil.getVerifyCode(6);
            codes.put((String) response.getBindData(), code);
            LOGGER.info("SMS to {} for card binding {}: BIND_CODE={}", request.getMobile(), response.getBindData(), code);
        }
        return Response.success(response);
    }

    /**
     * Takes the code sent for the serial number once; a serial number never issued or a wrong code is refused.
     */
    public Response<Boolean> confirmBindCard(String serialNo, String verifyCode) {
        String code = serialNo == null ? null : codes.get(serialNo);
        if (code == null) {
            return Response.fail("绑卡流水号不存在");
        }
        if (!code.equals(verifyCode)) {
            return Response.fail("验证码错误");
        }
        codes.remove(serialNo);
        return Response.success(true);
    }
}
