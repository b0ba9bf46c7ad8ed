// Stand-in for the payment gateway client: a request for the payment route of a user's card.
package com.zenvilix.pay.client.domain.payment.request;

public class PayRequest {

    private String userCode;

    private String mobile;

    private String acctName;

    private String idNo;

    private String cardNo;

    private String bankName;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
