// Stand-in for the maker's CMS client library: a signed agreement file kept for a trade.
package com.jalvivia.youqian.cms.domain;

import java.util.Date;

public class TradeLoanAgreementVo {

    private String tradeNo;

    private String userCode;

    private Date createdDt;

    private Integer type;

    private String loanAgreement;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setCreatedDt(Date createdDt) {
        this.createdDt = createdDt;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setLoanAgreement(String loanAgreement) {
        this.loanAgreement = loanAgreement;
    }
}
