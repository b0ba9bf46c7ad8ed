// Stand-in for the risk platform client: a request for a live-face check page.
package com.qlkj.risk.domain.platform.face.video;

public class TripleFaceVideoInput {

    private String userCode;

    private String frontUrl;

    private String returnUrl;

    private String appCallbackUrl;

    private String bizData;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setFrontUrl(String frontUrl) {
        this.frontUrl = frontUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getAppCallbackUrl() {
        return appCallbackUrl;
    }

    public void setAppCallbackUrl(String appCallbackUrl) {
        this.appCallbackUrl = appCallbackUrl;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }
}
