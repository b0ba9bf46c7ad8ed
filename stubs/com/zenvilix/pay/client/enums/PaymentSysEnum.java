// Stand-in for the payment gateway client: the calling system.
package com.zenvilix.pay.client.enums;

public enum PaymentSysEnum {
    QSYQ, JYD
}
