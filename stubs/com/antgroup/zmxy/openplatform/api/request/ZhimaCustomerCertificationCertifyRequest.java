// Stand-in for the Zhima credit open-platform client: the request for the face certification page.
package com.antgroup.zmxy.openplatform.api.request;

public class ZhimaCustomerCertificationCertifyRequest {

    private String channel;

    private String platform;

    private String bizNo;

    private String returnUrl;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
