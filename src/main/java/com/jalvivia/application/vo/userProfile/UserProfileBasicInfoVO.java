/*
 * Carries a user's real-name profile for display: the user code, the name and identity number, and
 * front, back and face image URLs. It is a plain mutable bean that changes nothing it is given.
 * Any masking of realName and identityNo must therefore already be done by whoever fills them.
 * Every field starts as null until set.
 */
package com.jalvivia.application.vo.userProfile;

/**
 * 用户实名基本信息，姓名与身份证号已脱敏
 */
public class UserProfileBasicInfoVO {

    private String userCode;

    private String realName;

    private String identityNo;

    private String frontUrl;

    private String backUrl;

    private String faceUrl;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getFrontUrl() {
        return frontUrl;
    }

    public void setFrontUrl(String frontUrl) {
        this.frontUrl = frontUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
