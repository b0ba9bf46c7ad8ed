// Stand-in for the maker's trade service (reached over RPC in production): a trade as a row of a user's trade list.
package com.jalvivia.xjd.trade.client.vo;

import com.jalvivia.xjd.trade.client.trade.response.TradeInfoResponse;
import com.jalvivia.xjd.trade.common.enums.TradeBorrowDurationEnum;
import com.jalvivia.xjd.trade.common.enums.TradeCloseTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeStatusEnum;

import java.util.Date;

public class TradeVO {

    private String tradeNo;

    private String productCode;

    private String productCategory;

    private TradeStatusEnum tradeStatus;

    private TradeCloseTypeEnum closeTypeEnum;

    private TradeBorrowDurationEnum borrowDurationEnum;

    private Integer totalPeriod;

    private Integer periodLength;

    private String borrowCapital;

    private String paidCapital;

    private Date applyDate;

    private Date paidOffODate;

    public TradeVO(TradeInfoResponse trade) {
        tradeNo = trade.getTradeNo();
        productCode = trade.getProductCode();
        productCategory = trade.getProductCategory();
        tradeStatus = trade.getOrderStatus();
        closeTypeEnum = trade.getTradeCloseTypeEnum();
        borrowDurationEnum = trade.getBorrowDurationEnum();
        totalPeriod = trade.getTotalPeriod();
        periodLength = trade.getPeriodLength();
        borrowCapital = trade.getBorrowTotalCapital();
        paidCapital = trade.getPaidTotalCapital();
        applyDate = trade.getApplyDate();
        paidOffODate = trade.getPayOffDate();
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public TradeStatusEnum getTradeStatus() {
        return tradeStatus;
    }

    public TradeCloseTypeEnum getCloseTypeEnum() {
        return closeTypeEnum;
    }

    public boolean isPaidOff() {
        return closeTypeEnum == TradeCloseTypeEnum.PAY_OFF;
    }

    public TradeBorrowDurationEnum getBorrowDurationEnum() {
        return borrowDurationEnum;
    }

    public Integer getTotalPeriod() {
        return totalPeriod;
    }

    public Integer getPeriodLength() {
        return periodLength;
    }

    public String getBorrowCapital() {
        return borrowCapital;
    }

    public String getPaidCapital() {
        return paidCapital;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public Date getPaidOffODate() {
        return paidOffODate;
    }
}
