// Stand-in for the maker's trade service (reached over RPC in production): the result of a repayment of bills.
package com.jalvivia.xjd.trade.client.bill.request;

import com.jalvivia.xjd.trade.client.vo.DiscountListVO;
import com.jalvivia.xjd.trade.common.enums.MoneyTypesEnum;
import com.jalvivia.xjd.trade.common.enums.TradeOrderTypeEnum;

import java.util.Date;
import java.util.List;

public class BillPayRequest {

    private String userCode;

    private List<String> billNoList;

    private String capital;

    private Date payDate;

    private String payBizNo;

    private String paidChannel;

    private String paidChannelName;

    private String bankNo;

    private MoneyTypesEnum moneyTypesEnum;

    private TradeOrderTypeEnum tradeOrderType;

    private String operator;

    private String serviceFee;

    private List<DiscountListVO> discountList;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public List<String> getBillNoList() {
        return billNoList;
    }

    public void setBillNoList(List<String> billNoList) {
        this.billNoList = billNoList;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public Date getPayDate() {
        return payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public String getPayBizNo() {
        return payBizNo;
    }

    public void setPayBizNo(String payBizNo) {
        this.payBizNo = payBizNo;
    }

    public String getPaidChannel() {
        return paidChannel;
    }

    public void setPaidChannel(String paidChannel) {
        this.paidChannel = paidChannel;
    }

    public String getPaidChannelName() {
        return paidChannelName;
    }

    public void setPaidChannelName(String paidChannelName) {
        this.paidChannelName = paidChannelName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public MoneyTypesEnum getMoneyTypesEnum() {
        return moneyTypesEnum;
    }

    public void setMoneyTypesEnum(MoneyTypesEnum moneyTypesEnum) {
        this.moneyTypesEnum = moneyTypesEnum;
    }

    public TradeOrderTypeEnum getTradeOrderType() {
        return tradeOrderType;
    }

    public void setTradeOrderType(TradeOrderTypeEnum tradeOrderType) {
        this.tradeOrderType = tradeOrderType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public List<DiscountListVO> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<DiscountListVO> discountList) {
        this.discountList = discountList;
    }
}
