// Stand-in for the payment gateway (routing, repayments, quick pay): answers from the request; payment results reach the program only through its notify endpoint.
package com.zenvilix.pay.client.service;

import com.alibaba.fastjson.JSONObject;
import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.QuickPayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayRouterResponse;
import com.zenvilix.pay.client.domain.payment.response.QuickPayResponse;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.enums.PayRouterEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class PayService {

    private static final Log LOGGER = LogFactory.getLog(PayService.class);

    // Routed by the card's bank: CCB cards are withheld (the program sends the SMS code), ICBC cards go by quick pay, others by LianLian.
    public Response<PayRouterResponse> payRouter(PayRequest request) {
        String cardNo = StringUtils.defaultString(request.getCardNo());
        PaymentChannelEnum channel = cardNo.startsWith("621700") ? PaymentChannelEnum.HELIBAO_PAY
                : cardNo.startsWith("622202") ? PaymentChannelEnum.ZJ_QUICKPAY : PaymentChannelEnum.LIANLIAN_PAY;
        LOGGER.info("pay route for user {} card *{}: {}", request.getUserCode(), StringUtils.right(cardNo, 4), channel);
        return Response.success(new PayRouterResponse(PayRouterEnum.SDK, channel));
    }

    public Response<RepaymentResponse> repayment(RepaymentRequest request) {
        LOGGER.info("repayment {} of {} by user {} ({}), result goes to {}", request.getBizNo(), request.getRepayAmount(),
                request.getUserCode(), request.getRepaymentTypeEnum(), request.getNotifyUrl());
        if (request.getRepaymentTypeEnum() == RepaymentTypeEnum.WAP) {
            return Response.success(new RepaymentResponse(CodeResponse.SUCCESS.getCode(), "success", request.getUrlReturn()));
        }
        JSONObject data = new JSONObject();
        data.put("no_order", request.getBizNo());
        data.put("money_order", request.getRepayAmount());
        data.put("user_id", request.getUserCode());
        data.put("notify_url", request.getNotifyUrl());
        data.put("info_order", request.getInfoOrder());
        if (request.getPaymentChannelEnum() == PaymentChannelEnum.ZJ_QUICKPAY) {
            String acceptNo = "ZJ" + request.getBizNo();
            data.put("acceptNo", acceptNo);
            LOGGER.info("SMS to {}: pay verify code {}", request.getBindMobile(), verifyCode(acceptNo));
        }
        return Response.success(new RepaymentResponse(CodeResponse.SUCCESS.getCode(), "success", data));
    }

    public Response<QuickPayResponse> quickPay(QuickPayRequest request) {
        if (!verifyCode(request.getAcceptNo()).equals(request.getMesValidationCode())) {
            LOGGER.info("quick pay {} by user {}: wrong verify code", request.getAcceptNo(), request.getUserCode());
            return Response.success(new QuickPayResponse(CodeResponse.FAIL.getCode(), "短信验证码错误"));
        }
        LOGGER.info("quick pay {} of {} by user {} accepted", request.getAcceptNo(), request.getAmount(), request.getUserCode());
        return Response.success(new QuickPayResponse(CodeResponse.SUCCESS.getCode(), "success"));
    }

    private String verifyCode(String acceptNo) {
        return String.format("%06d", Math.floorMod(String.valueOf(acceptNo).hashCode(), 1000000));
    }
}
