// Stand-in for the maker's user service client (reached over RPC in production): a user's employer.
package com.jalvivia.xjd.user.client.request;

import org.apache.commons.lang3.StringUtils;

public class UserWork {

    private String userCode;

    private String companyName;

    private String companyAddress;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public boolean infoComplete() {
        return StringUtils.isNotBlank(companyName) && StringUtils.isNotBlank(companyAddress);
    }
}
