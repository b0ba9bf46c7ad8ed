// Stand-in for the Zhima credit open-platform client: the result of a face certification.
package com.antgroup.zmxy.openplatform.api.response;

public class ZhimaCustomerCertificationQueryResponse {

    private final boolean success;

    private final String errorMessage;

    private final String passed;

    private final String identityInfo;

    public ZhimaCustomerCertificationQueryResponse(boolean success, String errorMessage, String passed, String identityInfo) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.passed = passed;
        this.identityInfo = identityInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getPassed() {
        return passed;
    }

    public String getIdentityInfo() {
        return identityInfo;
    }

    // The stand-in passes every certification, so there is never a reason for failing.
    public String getFailedReason() {
        return null;
    }
}
