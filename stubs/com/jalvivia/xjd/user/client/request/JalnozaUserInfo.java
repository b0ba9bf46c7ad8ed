// Stand-in for the maker's user service client (reached over RPC in production): a new user's borrowing history from the sister platform.
package com.jalvivia.xjd.user.client.request;

public class JalnozaUserInfo {

    private Integer backPaidCount;

    public void setBackPaidCount(Integer backPaidCount) {
        this.backPaidCount = backPaidCount;
    }
}
