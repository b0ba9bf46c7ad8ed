// Stand-in for the payment gateway client: the route a payment takes.
package com.zenvilix.pay.client.enums;

public enum PayRouterEnum {

    SDK(1);

    private final Integer code;

    PayRouterEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
