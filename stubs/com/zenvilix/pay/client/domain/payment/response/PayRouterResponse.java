// Stand-in for the payment gateway client: the route and channel chosen for a payment.
package com.zenvilix.pay.client.domain.payment.response;

import com.zenvilix.pay.client.enums.PayRouterEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;

public class PayRouterResponse {

    private final PayRouterEnum payRouter;

    private final PaymentChannelEnum paymentChannel;

    public PayRouterResponse(PayRouterEnum payRouter, PaymentChannelEnum paymentChannel) {
        this.payRouter = payRouter;
        this.paymentChannel = paymentChannel;
    }

    public PayRouterEnum getPayRouter() {
        return payRouter;
    }

    public PaymentChannelEnum getPaymentChannel() {
        return paymentChannel;
    }
}
