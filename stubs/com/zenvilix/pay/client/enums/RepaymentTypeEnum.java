// Stand-in for the payment gateway client: the kind of repayment.
package com.zenvilix.pay.client.enums;

public enum RepaymentTypeEnum {
    COMMON, WAP, SDK_FOUR_FACTORS
}
