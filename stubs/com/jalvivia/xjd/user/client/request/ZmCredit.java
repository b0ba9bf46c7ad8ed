// Stand-in for the maker's user service client (reached over RPC in production): the identity data of a Zhima credit authorisation.
package com.jalvivia.xjd.user.client.request;

public class ZmCredit {

    private String userCode;

    private String openId;

    private String userName;

    private String identityNo;

    private String detail;

    public ZmCredit(String userCode, String userName, String identityNo) {
        this.userCode = userCode;
        this.userName = userName;
        this.identityNo = identityNo;
    }

    public ZmCredit(String userCode, String openId, String userName, String identityNo) {
        this.userCode = userCode;
        this.openId = openId;
        this.userName = userName;
        this.identityNo = identityNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public ZmCredit setDetail(String detail) {
        this.detail = detail;
        return this;
    }
}
