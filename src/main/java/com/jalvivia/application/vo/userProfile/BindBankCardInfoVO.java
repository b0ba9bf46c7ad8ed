/*
 * Holds the details entered to bind a bank card: holder name, identity number, bank code, card
 * number and mobile, plus an array of BankCodeEnum values. Most setters return this so calls can
 * be chained.
 */
package com.jalvivia.application.vo.userProfile;

import com.jalvivia.common.enums.BankCodeEnum;

public class BindBankCardInfoVO {

    private String name;
    private String identityNo;
    private String bankCode;
    private String cardNumber;
    private String mobile;
    /**
     * The array is stored and returned as given, so a caller that changes its elements changes
     * what this object holds.
     */
    private BankCodeEnum[] bankCodeEnumValues;

    public String getIdentityNo() {
        return identityNo;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit in the middle of a chained
     * call.
     */
    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getName() {
        return name;
    }

    public BindBankCardInfoVO setName(String name) {
        this.name = name;
        return this;
    }

    public String getBankCode() {
        return bankCode;
    }

    public BindBankCardInfoVO setBankCode(String bankCode) {
        this.bankCode = bankCode;
        return this;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public BindBankCardInfoVO setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public BindBankCardInfoVO setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public BankCodeEnum[] getBankCodeEnumValues() {
        return bankCodeEnumValues;
    }

    public BindBankCardInfoVO setBankCodeEnumValues(BankCodeEnum[] bankCodeEnumValues) {
        this.bankCodeEnumValues = bankCodeEnumValues;
        return this;
    }
}
