/*
 * Summarizes an order's repayment state for display: the period progress, amounts due and
 * remaining, timing, overdue facts and the bill numbers still pending. Every field starts with a
 * non-null default (empty string, 0, 0.0, false or an empty ArrayList), so a partly filled
 * instance serializes without nulls. Each setter returns this, so the object can be built in one
 * chain. No field is computed from another; the caller keeps them consistent.
 */
package com.jalvivia.application.vo.order;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoVO {

    /**
     * 还款进度
     */
    private String repaySchedule = "";
    /**
     * 当前期数
     */
    private Integer currentPeriod = 0;
    /**
     * 总期数
     */
    private Integer totalPeriod = 0;
    /**
     * 还款时间
     */
    private String repaymentDate = "";
    /**
     * 贷款本金
     */
    private Double orderAmount = 0.0;
    /**
     * 应还款总金额
     */
    private Double repaymentAmount = 0.0;
    /**
     * 剩余未还款金额
     */
    private Double remainpayAmount = 0.0;
    /**
     * 距离还款日天数
     */
    private Integer repaymentDays = 0;
    /**
     * 是否逾期
     */
    private Boolean overdue = false;
    /**
     * 逾期费用
     */
    private Double overdueFee = 0.0;
    /**
     * 逾期天数
     */
    private Integer overdueDays = 0;
    /**
     * 订单标识
     */
    private String tradeNo = "";
    /**
     * 申请天数
     */
    private Integer toApplyDays = 0;

    /**
     * Starts as a mutable ArrayList, so callers may add pending bill numbers through the getter
     * without calling the setter first.
     */
    private List<String> pendingBillNos = new ArrayList<>();

    public Double getRemainpayAmount() {
        return remainpayAmount;
    }

    /**
     * Stored as given, and nothing here checks it against repaymentAmount or keeps it at or below
     * that total.
     */
    public OrderInfoVO setRemainpayAmount(Double remainpayAmount) {
        this.remainpayAmount = remainpayAmount;
        return this;
    }

    public Integer getToApplyDays() {
        return toApplyDays;
    }

    public OrderInfoVO setToApplyDays(Integer toApplyDays) {
        this.toApplyDays = toApplyDays;
        return this;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public OrderInfoVO setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        return this;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public OrderInfoVO setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
        return this;
    }

    public String getRepaySchedule() {
        return repaySchedule;
    }

    /**
     * Free schedule text set separately; it is not built from currentPeriod and totalPeriod.
     */
    public OrderInfoVO setRepaySchedule(String repaySchedule) {
        this.repaySchedule = repaySchedule;
        return this;
    }

    public Integer getCurrentPeriod() {
        return currentPeriod;
    }

    /**
     * No check keeps the current period between 1 and totalPeriod, and zero stays the default
     * until set.
     */
    public OrderInfoVO setCurrentPeriod(Integer currentPeriod) {
        this.currentPeriod = currentPeriod;
        return this;
    }

    public Integer getTotalPeriod() {
        return totalPeriod;
    }

    public OrderInfoVO setTotalPeriod(Integer totalPeriod) {
        this.totalPeriod = totalPeriod;
        return this;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public OrderInfoVO setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
        return this;
    }

    public Double getRepaymentAmount() {
        return repaymentAmount;
    }

    public OrderInfoVO setRepaymentAmount(Double repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
        return this;
    }

    public Integer getRepaymentDays() {
        return repaymentDays;
    }

    /**
     * Stored as given rather than derived from repaymentDate, so the two can disagree if set from
     * different sources.
     */
    public OrderInfoVO setRepaymentDays(Integer repaymentDays) {
        this.repaymentDays = repaymentDays;
        return this;
    }


    public Boolean getOverdue() {
        return overdue;
    }

    public OrderInfoVO setOverdue(Boolean overdue) {
        this.overdue = overdue;
        return this;
    }

    public Double getOverdueFee() {
        return overdueFee;
    }

    public OrderInfoVO setOverdueFee(Double overdueFee) {
        this.overdueFee = overdueFee;
        return this;
    }

    public Integer getOverdueDays() {
        return overdueDays;
    }

    /**
     * Independent of the overdue flag, so a caller must set both for them to agree.
     */
    public OrderInfoVO setOverdueDays(Integer overdueDays) {
        this.overdueDays = overdueDays;
        return this;
    }

    public List<String> getPendingBillNos() {
        return pendingBillNos;
    }

    /**
     * Replaces the list reference outright. Passing null discards the empty default, and
     * getPendingBillNos then returns null.
     */
    public OrderInfoVO setPendingBillNos(List<String> pendingBillNos) {
        this.pendingBillNos = pendingBillNos;
        return this;
    }
}
