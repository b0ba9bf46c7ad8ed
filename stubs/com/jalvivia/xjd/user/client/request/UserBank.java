// Stand-in for the maker's user service client (reached over RPC in production): a bound bank card to record for a user.
package com.jalvivia.xjd.user.client.request;

import com.jalvivia.xjd.user.client.enums.UserBindCardTypeEnum;

public class UserBank {

    private String userCode;

    private String number;

    private String name;

    private String code;

    private Mobile mobile;

    private String flagChannel;

    private Boolean bindSuccess;

    private UserBindCardTypeEnum bankProviderEnum;

    public String getUserCode() {
        return userCode;
    }

    public UserBank setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public UserBank setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getName() {
        return name;
    }

    public UserBank setName(String name) {
        this.name = name;
        return this;
    }

    public String getCode() {
        return code;
    }

    public UserBank setCode(String code) {
        this.code = code;
        return this;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public UserBank setMobile(Mobile mobile) {
        this.mobile = mobile;
        return this;
    }

    public UserBank setFlagChannel(String flagChannel) {
        this.flagChannel = flagChannel;
        return this;
    }

    public Boolean getBindSuccess() {
        return bindSuccess;
    }

    public UserBank setBindSuccess(Boolean bindSuccess) {
        this.bindSuccess = bindSuccess;
        return this;
    }

    public UserBindCardTypeEnum getBankProviderEnum() {
        return bankProviderEnum;
    }

    public UserBank setBankProviderEnum(UserBindCardTypeEnum bankProviderEnum) {
        this.bankProviderEnum = bankProviderEnum;
        return this;
    }
}
