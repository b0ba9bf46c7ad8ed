// Stand-in for the risk platform client: a question for the report of a finished crawl.
package com.qlkj.risk.domain.carrier.api.input;

public class CarrierQueryReportInput {

    private String mobile;

    private String phoneId;

    private String userCode;

    public String getMobile() {
        return mobile;
    }

    public CarrierQueryReportInput setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public CarrierQueryReportInput setPhoneId(String phoneId) {
        this.phoneId = phoneId;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public CarrierQueryReportInput setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }
}
