/*
 * Holds five plain string fields (resultSign, retCode, retMsg, noAgree and signNotify) with
 * getters and setters. Most setters return this so calls can be chained.
 */
package com.jalvivia.application.vo.userProfile;

public class ConfirmLLCardInfoVO {

    private String resultSign;
    private String retCode;
    private String retMsg;
    private String noAgree;
    private String signNotify;

    public String getSignNotify() {
        return signNotify;
    }

    /**
     * Returns void, unlike the other setters which return this, so it cannot be used inside a
     * chain.
     */
    public void setSignNotify(String signNotify) {
        this.signNotify = signNotify;
    }

    public String getResultSign() {
        return resultSign;
    }

    public ConfirmLLCardInfoVO setResultSign(String resultSign) {
        this.resultSign = resultSign;
        return this;
    }

    public String getRetCode() {
        return retCode;
    }

    public ConfirmLLCardInfoVO setRetCode(String retCode) {
        this.retCode = retCode;
        return this;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public ConfirmLLCardInfoVO setRetMsg(String retMsg) {
        this.retMsg = retMsg;
        return this;
    }

    public String getNoAgree() {
        return noAgree;
    }

    public ConfirmLLCardInfoVO setNoAgree(String noAgree) {
        this.noAgree = noAgree;
        return this;
    }
}
