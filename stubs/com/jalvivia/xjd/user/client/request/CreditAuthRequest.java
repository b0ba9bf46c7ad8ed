// Stand-in for the maker's user service client (reached over RPC in production): a credit authorisation of a user.
package com.jalvivia.xjd.user.client.request;

import com.jalvivia.xjd.user.client.enums.CreditAuthTypeEnum;

public class CreditAuthRequest {

    private String userCode;

    private CreditAuthTypeEnum type;

    private ZmCredit zmCredit;

    private Boolean authorized;

    public CreditAuthRequest(String userCode, CreditAuthTypeEnum type, ZmCredit zmCredit) {
        this.userCode = userCode;
        this.type = type;
        this.zmCredit = zmCredit;
    }

    public String getUserCode() {
        return userCode;
    }

    public ZmCredit getZmCredit() {
        return zmCredit;
    }

    public Boolean getAuthorized() {
        return authorized;
    }

    public CreditAuthRequest setAuthorized(Boolean authorized) {
        this.authorized = authorized;
        return this;
    }
}
