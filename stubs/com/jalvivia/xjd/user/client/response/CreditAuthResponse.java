// Stand-in for the maker's user service client (reached over RPC in production): a user's stored credit authorisation.
package com.jalvivia.xjd.user.client.response;

import com.jalvivia.xjd.user.client.request.ZmCredit;

public class CreditAuthResponse {

    private ZmCredit zmCredit;

    private Boolean authorized;

    public ZmCredit getZmCredit() {
        return zmCredit;
    }

    public void setZmCredit(ZmCredit zmCredit) {
        this.zmCredit = zmCredit;
    }

    public Boolean getAuthorized() {
        return authorized;
    }

    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
    }
}
