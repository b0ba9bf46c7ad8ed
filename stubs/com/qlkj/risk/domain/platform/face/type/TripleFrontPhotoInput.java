// Stand-in for the risk platform client: the front of an ID card to read.
package com.qlkj.risk.domain.platform.face.type;

public class TripleFrontPhotoInput {

    private String frontUrl;

    private String realName;

    private String identityNo;

    public String getFrontUrl() {
        return frontUrl;
    }

    public void setFrontUrl(String frontUrl) {
        this.frontUrl = frontUrl;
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
}
