// Stand-in for the maker's trade service (reached over RPC in production): a trade with its status history.
package com.jalvivia.xjd.trade.client.trade.response;

import com.jalvivia.xjd.trade.client.vo.TradeStatusHistoryVO;
import com.jalvivia.xjd.trade.common.enums.TradeBorrowDurationEnum;
import com.jalvivia.xjd.trade.common.enums.TradeCloseTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeStatusEnum;

import java.util.Date;
import java.util.List;

public class TradeInfoResponse {

    private String tradeNo;

    private String userCode;

    private String productCode;

    private String productCategory;

    private TradeStatusEnum orderStatus;

    private TradeCloseTypeEnum tradeCloseTypeEnum;

    private List<TradeStatusHistoryVO> statusHistoryList;

    private TradeBorrowDurationEnum borrowDurationEnum;

    private Integer totalPeriod;

    private Integer periodLength;

    private String borrowTotalCapital;

    private String paidTotalCapital;

    private String capitalCode;

    private Date applyDate;

    private Date receivedDate;

    private Date payOffDate;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public TradeStatusEnum getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(TradeStatusEnum orderStatus) {
        this.orderStatus = orderStatus;
    }

    public TradeCloseTypeEnum getTradeCloseTypeEnum() {
        return tradeCloseTypeEnum;
    }

    public void setTradeCloseTypeEnum(TradeCloseTypeEnum tradeCloseTypeEnum) {
        this.tradeCloseTypeEnum = tradeCloseTypeEnum;
    }

    public List<TradeStatusHistoryVO> getStatusHistoryList() {
        return statusHistoryList;
    }

    public void setStatusHistoryList(List<TradeStatusHistoryVO> statusHistoryList) {
        this.statusHistoryList = statusHistoryList;
    }

    public TradeBorrowDurationEnum getBorrowDurationEnum() {
        return borrowDurationEnum;
    }

    public void setBorrowDurationEnum(TradeBorrowDurationEnum borrowDurationEnum) {
        this.borrowDurationEnum = borrowDurationEnum;
    }

    public Integer getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(Integer totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public Integer getBorrowDuration() {
        return totalPeriod;
    }

    public Integer getPeriodLength() {
        return periodLength;
    }

    public void setPeriodLength(Integer periodLength) {
        this.periodLength = periodLength;
    }

    public String getBorrowTotalCapital() {
        return borrowTotalCapital;
    }

    public void setBorrowTotalCapital(String borrowTotalCapital) {
        this.borrowTotalCapital = borrowTotalCapital;
    }

    public String getPaidTotalCapital() {
        return paidTotalCapital;
    }

    public void setPaidTotalCapital(String paidTotalCapital) {
        this.paidTotalCapital = paidTotalCapital;
    }

    public String getCapitalCode() {
        return capitalCode;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public Date getPayOffDate() {
        return payOffDate;
    }

    public void setPayOffDate(Date payOffDate) {
        this.payOffDate = payOffDate;
    }
}
