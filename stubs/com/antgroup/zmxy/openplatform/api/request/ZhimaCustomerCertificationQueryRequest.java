// Stand-in for the Zhima credit open-platform client: the question for a face certification's result.
package com.antgroup.zmxy.openplatform.api.request;

public class ZhimaCustomerCertificationQueryRequest {

    private String channel;

    private String platform;

    private String bizNo;

    public void setChannel(String channel) {
        this.channel = channel;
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
}
