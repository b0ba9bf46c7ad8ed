// Stand-in for the payment gateway client: the payment channels and their codes.
package com.zenvilix.pay.client.enums;

public enum PaymentChannelEnum {

    LIANLIAN_PAY(1),

    ZJ_QUICKPAY(2),

    HELIBAO_PAY(3);

    private final int code;

    PaymentChannelEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static PaymentChannelEnum getEnumByCode(Integer code) {
        for (PaymentChannelEnum channel : values()) {
            if (code != null && channel.code == code) {
                return channel;
            }
        }
        return null;
    }
}
