// Stand-in for the maker's user service client (reached over RPC in production): the owner of an identity number.
package com.jalvivia.xjd.user.client.response;

public class Customer {

    private String userCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
