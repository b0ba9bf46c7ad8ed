// Stand-in for the maker's user service client (reached over RPC in production): a user's own contact data.
package com.jalvivia.xjd.user.client.request;

public class UserContact {

    private String userCode;

    private String email;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
