// Stand-in for the payment gateway's withholding (direct debit): accepts the order; the result reaches the program only through its notify endpoint.
package com.zenvilix.pay.client.service;

import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.domain.withhold.response.WithHoldResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class WithHoldService {

    private static final Log LOGGER = LogFactory.getLog(WithHoldService.class);

    public Response<WithHoldResponse> withHold(WithHoldRequest request) {
        LOGGER.info("withhold {} of {} from card *{} of user {}, result goes to {} with infoOrder {}", request.getNoOrder(), request.getMoneyOrder(),
                StringUtils.right(request.getCardNo(), 4), request.getUserCode(), request.getNotifyUrl(), request.getInfoOrder());
        return Response.success(new WithHoldResponse(CodeResponse.SUCCESS.getCode(), "success"));
    }
}
