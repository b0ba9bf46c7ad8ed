// Stand-in for the maker's trade service (reached over RPC in production): a bill, one period of a trade.
package com.jalvivia.xjd.trade.client.vo;

import com.jalvivia.xjd.trade.common.enums.BillPaidStatusEnum;
import com.jalvivia.xjd.trade.common.enums.TradeBorrowDurationEnum;

import java.util.Date;

public class BillVO {

    private String billNo;

    private String tradeNo;

    private String productCode;

    private Integer currentPeriod;

    private TradeBorrowDurationEnum borrowDurationEnum;

    private Date receivedDate;

    private Date repaymentDate;

    private String borrowCapital;

    private String interest;

    private String serviceFee;

    private String repaymentCapital;

    private String overdueFee;

    private String overdueServiceFee;

    private Integer overdueDays;

    private String discountCode;

    private String discountCapital;

    private BillPaidStatusEnum paidStatus;

    private Date payOffDate;

    private String paidChannel;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Integer getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(Integer currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public TradeBorrowDurationEnum getBorrowDurationEnum() {
        return borrowDurationEnum;
    }

    public void setBorrowDurationEnum(TradeBorrowDurationEnum borrowDurationEnum) {
        this.borrowDurationEnum = borrowDurationEnum;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public Date getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(Date repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public String getBorrowCapital() {
        return borrowCapital;
    }

    public void setBorrowCapital(String borrowCapital) {
        this.borrowCapital = borrowCapital;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getRepaymentCapital() {
        return repaymentCapital;
    }

    public void setRepaymentCapital(String repaymentCapital) {
        this.repaymentCapital = repaymentCapital;
    }

    public String getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(String overdueFee) {
        this.overdueFee = overdueFee;
    }

    public String getOverdueServiceFee() {
        return overdueServiceFee;
    }

    public void setOverdueServiceFee(String overdueServiceFee) {
        this.overdueServiceFee = overdueServiceFee;
    }

    public Integer getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(Integer overdueDays) {
        this.overdueDays = overdueDays;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public String getDiscountCapital() {
        return discountCapital;
    }

    public void setDiscountCapital(String discountCapital) {
        this.discountCapital = discountCapital;
    }

    public BillPaidStatusEnum getPaidStatus() {
        return paidStatus;
    }

    public void setPaidStatus(BillPaidStatusEnum paidStatus) {
        this.paidStatus = paidStatus;
    }

    public Date getPayOffDate() {
        return payOffDate;
    }

    public void setPayOffDate(Date payOffDate) {
        this.payOffDate = payOffDate;
    }

    public String getPaidChannel() {
        return paidChannel;
    }

    public void setPaidChannel(String paidChannel) {
        this.paidChannel = paidChannel;
    }
}
