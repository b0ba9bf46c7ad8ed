// Stand-in for the risk platform client: ID photos and a face photo to compare.
package com.qlkj.risk.domain.platform.face;

public class TripleFaceValidateInput {

    private String frontUrl;

    private String backUrl;

    private String faceUrl;

    private String realName;

    private String identityNo;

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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }
}
