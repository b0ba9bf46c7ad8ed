// Stand-in for the maker's common library: the data filled into a member service contract.
package com.jalvivia.common.domain;

public class UserCashDetails {

    private String requestNo;

    private String xRealName;

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getxRealName() {
        return xRealName;
    }

    public void setxRealName(String xRealName) {
        this.xRealName = xRealName;
    }
}
