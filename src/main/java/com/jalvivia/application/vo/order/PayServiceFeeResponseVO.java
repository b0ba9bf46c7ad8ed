/*
 * Response for paying a service fee. It has the same shape as PayChannelVO, but a single
 * serviceFee amount takes the place of the bill numbers and the repayment amount. It holds no
 * logic.
 */
package com.jalvivia.application.vo.order;

import com.jalvivia.common.api.ResponseData;

import java.util.List;

public class PayServiceFeeResponseVO implements ResponseData {
    private String tradeNo;
    private String serviceFee;
    private BankVO bankVO;
    /**
     * Reuses SubPayChannelVO. That class has its own serviceFee field, so each listed channel can
     * carry its own fee text beside the top-level one.
     */
    private List<SubPayChannelVO> payChannelList;
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<SubPayChannelVO> getPayChannelList() {
        return payChannelList;
    }

    public void setPayChannelList(List<SubPayChannelVO> payChannelList) {
        this.payChannelList = payChannelList;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public BankVO getBankVO() {
        return bankVO;
    }

    public void setBankVO(BankVO bankVO) {
        this.bankVO = bankVO;
    }

}
