// Stand-in for the maker's user centre: one credit card authorisation (showStatus 2 authorised, 4 expired).
package com.jalnoza.user.ro.auth;

public class CreditCardRO {

    private Integer showStatus;

    public Integer getShowStatus() {
        return showStatus;
    }
}
