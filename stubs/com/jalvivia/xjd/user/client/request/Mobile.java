// Stand-in for the maker's user service client (reached over RPC in production): a mobile number as the service receives it.
package com.jalvivia.xjd.user.client.request;

public class Mobile {

    private String mobile;

    public Mobile() {
    }

    public Mobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
