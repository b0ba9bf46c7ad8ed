// Stand-in for the Zhima credit open-platform client: the request for the authorization page.
package com.antgroup.zmxy.openplatform.api.request;

public class ZhimaAuthInfoAuthorizeRequest {

    private String channel;

    private String identityType;

    private String identityParam;

    private String bizParams;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getIdentityParam() {
        return identityParam;
    }

    public void setIdentityParam(String identityParam) {
        this.identityParam = identityParam;
    }

    public String getBizParams() {
        return bizParams;
    }

    public void setBizParams(String bizParams) {
        this.bizParams = bizParams;
    }
}
