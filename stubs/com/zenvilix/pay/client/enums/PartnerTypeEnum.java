// Stand-in for the payment gateway client: the partner a payment is made for.
package com.zenvilix.pay.client.enums;

public enum PartnerTypeEnum {
    PARTNER_QSYQ, PARTNER_XJDR_SERVICE
}
