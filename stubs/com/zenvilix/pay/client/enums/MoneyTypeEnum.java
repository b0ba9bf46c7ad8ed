// Stand-in for the payment gateway client: what a payment is for.
package com.zenvilix.pay.client.enums;

public enum MoneyTypeEnum {
    COMMON_REPAYMENT_FEE, SERVICE_FEE
}
