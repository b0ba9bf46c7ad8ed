// Stand-in for the maker's user service client (reached over RPC in production): a user's education and marital state.
package com.jalvivia.xjd.user.client.request;

public class UserBase {

    private String userCode;

    private Integer education;

    private Integer marriedStatus;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Integer getEducation() {
        return education;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public Integer getMarriedStatus() {
        return marriedStatus;
    }

    public void setMarriedStatus(Integer marriedStatus) {
        this.marriedStatus = marriedStatus;
    }
}
