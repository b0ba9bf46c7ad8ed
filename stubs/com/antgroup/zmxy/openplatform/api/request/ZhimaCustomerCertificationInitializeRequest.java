// Stand-in for the Zhima credit open-platform client: the start of a face certification.
package com.antgroup.zmxy.openplatform.api.request;

public class ZhimaCustomerCertificationInitializeRequest {

    private String channel;

    private String platform;

    private String transactionId;

    private String productCode;

    private String bizCode;

    private String identityParam;

    private String merchantConfig;

    private String extBizParam;

    /**
     * Of these fields, this stub only ever reads the transaction id and the identity param, while
     * the SDK request sends them all to the service.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getIdentityParam() {
        return identityParam;
    }

    public void setIdentityParam(String identityParam) {
        this.identityParam = identityParam;
    }

    public void setMerchantConfig(String merchantConfig) {
        this.merchantConfig = merchantConfig;
    }

    public void setExtBizParam(String extBizParam) {
        this.extBizParam = extBizParam;
    }
}
