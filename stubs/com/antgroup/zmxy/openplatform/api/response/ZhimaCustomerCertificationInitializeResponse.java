// Stand-in for the Zhima credit open-platform client: the started face certification.
package com.antgroup.zmxy.openplatform.api.response;

public class ZhimaCustomerCertificationInitializeResponse {

    private final boolean success;

    private final String errorMessage;

    private final String bizNo;

    public ZhimaCustomerCertificationInitializeResponse(boolean success, String errorMessage, String bizNo) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.bizNo = bizNo;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getBizNo() {
        return bizNo;
    }
}
