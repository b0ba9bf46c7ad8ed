// Stand-in for the payment gateway client: how a card is bound.
package com.zenvilix.pay.client.enums;

public enum BindCardTypeEnum {
    SDK_SIGNAUTH_FACTORS, WAP
}
