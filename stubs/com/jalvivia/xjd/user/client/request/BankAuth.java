// Stand-in for the maker's user service client (reached over RPC in production): a bank card that a user asks to bind.
package com.jalvivia.xjd.user.client.request;

import com.jalvivia.xjd.user.client.enums.UserBindCardTypeEnum;

public class BankAuth {

    private String userCode;

    private String username;

    private String identityCardId;

    private Mobile mobile;

    private String number;

    private String code;

    private String name;

    private String flagChannel;

    private UserBindCardTypeEnum bankProviderEnum;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdentityCardId() {
        return identityCardId;
    }

    public void setIdentityCardId(String identityCardId) {
        this.identityCardId = identityCardId;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlagChannel() {
        return flagChannel;
    }

    public void setFlagChannel(String flagChannel) {
        this.flagChannel = flagChannel;
    }

    public UserBindCardTypeEnum getBankProviderEnum() {
        return bankProviderEnum;
    }

    public void setBankProviderEnum(UserBindCardTypeEnum bankProviderEnum) {
        this.bankProviderEnum = bankProviderEnum;
    }
}
