// Stand-in for the payment gateway's card binding: answers from the request; the binding result reaches the program only through its own return/notify endpoints.
package com.zenvilix.pay.client.service;

import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.response.BindCardResponse;
import com.zenvilix.pay.client.enums.BindCardTypeEnum;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class PayAuthService {

    private static final Log LOGGER = LogFactory.getLog(PayAuthService.class);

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
        return Response.success(response);
    }
}
