/*
 * Carries a repayment payment-channel response: the bills and trade being paid, the repayment
 * amount as text, a bank entry, and the selectable sub-channels with a tip. It holds no logic, and
 * each getter returns exactly what its setter stored.
 */
package com.jalvivia.application.vo.order;

import com.jalvivia.common.api.ResponseData;

import java.util.List;

public class PayChannelVO implements ResponseData {
    /**
     * Bill numbers covered by this payment. The setter stores the caller's list itself, so later
     * changes the caller makes to that list show through getBillNos.
     */
    private List<String> billNos;
    private String tradeNo;
    private String repaymentAmount;
    private BankVO bankVO;
    private List<SubPayChannelVO> payChannelList;
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<String> getBillNos() {
        return billNos;
    }

    public void setBillNos(List<String> billNos) {
        this.billNos = billNos;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getRepaymentAmount() {
        return repaymentAmount;
    }

    public void setRepaymentAmount(String repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public BankVO getBankVO() {
        return bankVO;
    }

    public void setBankVO(BankVO bankVO) {
        this.bankVO = bankVO;
    }

    public List<SubPayChannelVO> getPayChannelList() {
        return payChannelList;
    }

    public void setPayChannelList(List<SubPayChannelVO> payChannelList) {
        this.payChannelList = payChannelList;
    }
}
