// Stand-in for the risk platform client: a carrier account (mobile and service password) to crawl.
package com.qlkj.risk.domain.carrier.api.input;

public class CarrierSubmitAccountInput {

    private String mobile;

    private String identityCard;

    private String realName;

    private String userCode;

    private String password;

    public String getMobile() {
        return mobile;
    }

    public CarrierSubmitAccountInput setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public CarrierSubmitAccountInput setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
        return this;
    }

    public CarrierSubmitAccountInput setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public CarrierSubmitAccountInput setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public CarrierSubmitAccountInput setPassword(String password) {
        this.password = password;
        return this;
    }
}
