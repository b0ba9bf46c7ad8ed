/*
 * Describes one repayment bill with numeric amounts, converted from the trade service's BillVO by
 * translateOrderBill. That method parses the bill's amounts into doubles and decides overdue from
 * the late fee. It then builds a status text and formats the dates through DateUtil. Some setters
 * return this for chaining and others return void, so a chain stops at the first void setter.
 */
package com.jalvivia.application.vo.order;

import com.jalvivia.common.utils.CalculateInterestUtil;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.common.utils.DecimalUtils;
import com.jalvivia.xjd.trade.client.vo.BillVO;
import com.jalvivia.xjd.trade.common.enums.BillPaidStatusEnum;

import java.util.Date;

public class OrderBillApplicationVO {

    /**
     * 账单编号
     */
    private String billNo;
    /**
     * 还款时间
     */
    private String repaymentDate;
    /**
     * 状态文本
     */
    private String billStatusText;
    /**
     * 月付金
     */
    private Double monthlyPayment;
    /**
     * 真实本金
     */
    private Double realCapital;
    /**
     * 服务费
     */
    private Double serviceFee;
    /**
     * 应还款总金额
     */
    private Double repaymentAmount;
    /**
     * 逾期费用
     */
    private Double overdueFee;
    /**
     * 逾期服务费
     */
    private Double overdueServiceFee;
    /**
     * 是否逾期
     */
    private Boolean overdue = false;
    /**
     * 逾期天数
     */
    private Integer overdueDays;
    /**
     * 还款状态。true已还款；false未还款
     */
    private Boolean paid;
    /**
     * 优惠券标识
     */
    private Long userCouponId;
    /**
     * 优惠金额
     */
    private Double deductAmount;

    /**
     * Filled by translateOrderBill from the bill's pay-off date and paid channel.
     */
    private String actualRepaymentDate;

    private String repaymentChannel;

    public String getActualRepaymentDate() {
        return actualRepaymentDate;
    }

    public void setActualRepaymentDate(String actualRepaymentDate) {
        this.actualRepaymentDate = actualRepaymentDate;
    }

    public String getRepaymentChannel() {
        return repaymentChannel;
    }

    public void setRepaymentChannel(String repaymentChannel) {
        this.repaymentChannel = repaymentChannel;
    }

    public Double getOverdueServiceFee() {
        return overdueServiceFee;
    }

    public OrderBillApplicationVO setOverdueServiceFee(Double overdueServiceFee) {
        this.overdueServiceFee = overdueServiceFee;
        return this;
    }

    public String getBillNo() {
        return billNo;
    }

    public OrderBillApplicationVO setBillNo(String billNo) {
        this.billNo = billNo;
        return this;
    }

    public Double getRealCapital() {
        return realCapital;
    }

    public OrderBillApplicationVO setRealCapital(Double realCapital) {
        this.realCapital = realCapital;
        return this;
    }

    public Double getServiceFee() {
        return serviceFee;
    }

    public OrderBillApplicationVO setServiceFee(Double serviceFee) {
        this.serviceFee = serviceFee;
        return this;
    }

    public Integer getOverdueDays() {
        return overdueDays;
    }

    public OrderBillApplicationVO setOverdueDays(Integer overdueDays) {
        this.overdueDays = overdueDays;
        return this;
    }

    public Boolean getPaid() {
        return paid;
    }

    public OrderBillApplicationVO setPaid(Boolean paid) {
        this.paid = paid;
        return this;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public String getBillStatusText() {
        return billStatusText;
    }

    public void setBillStatusText(String billStatusText) {
        this.billStatusText = billStatusText;
    }

    public Double getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(Double monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public Double getRepaymentAmount() {
        return repaymentAmount;
    }

    public void setRepaymentAmount(Double repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public Double getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(Double overdueFee) {
        this.overdueFee = overdueFee;
    }

    public Boolean getOverdue() {
        return overdue;
    }

    public void setOverdue(Boolean overdue) {
        this.overdue = overdue;
    }

    public Long getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(Long userCouponId) {
        this.userCouponId = userCouponId;
    }

    public Double getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(Double deductAmount) {
        this.deductAmount = deductAmount;
    }

    /**
     * Builds a fresh instance from one bill. Amounts go through Double.valueOf, so text amounts
     * must be numeric or the call throws. userCouponId and deductAmount are not set here and stay
     * null.
     */
    public static OrderBillApplicationVO translateOrderBill(BillVO billVO) {
        OrderBillApplicationVO orderBillVO = new OrderBillApplicationVO();
        // The monthly payment is the bill's repayment capital, parsed as is without rounding.
        orderBillVO.setMonthlyPayment(Double.valueOf(billVO.getRepaymentCapital()));
        orderBillVO.setBillNo(billVO.getBillNo());
        double lateFee = Double.valueOf(billVO.getOverdueFee());
        double lateFeeService = Double.valueOf(billVO.getOverdueServiceFee());
        // Here overdue is judged by the late fee, not by the day count. A fee of 0.0 means not
        // overdue even if overdue days are positive.
        boolean overdue = lateFee > 0;
        orderBillVO.setOverdue(overdue);
        // The status starts as the awaiting-repayment text and is replaced only for overdue bills.
        // The paid status set below never changes it.
        String billStatusTxt = "待还款";
        if (overdue) {
            orderBillVO.setOverdueDays(billVO.getOverdueDays());
            // The number shown is the negated DateUtil.diffDate result from the due date to the
            // current time, not the bill's overdue days. A result of -5 gives "逾期5天".
            int repayDays = DateUtil.diffDate(billVO.getRepaymentDate(), new Date());
            billStatusTxt = "逾期" + (-repayDays) + "天";

        } else {
            orderBillVO.setOverdueDays(billVO.getOverdueDays());
        }

        // Uses interest when it is nonzero and falls back to the service fee only when interest is
        // exactly 0. For example, interest 0 with a service fee of 12.5 gives 12.5.
        orderBillVO.setServiceFee(Double.valueOf(billVO.getInterest()).doubleValue() == 0 ? Double.valueOf(billVO.getServiceFee()) : Double.valueOf(billVO.getInterest()));
        // paid is true only for CLEAR_REPAYMENT; every other status counts as unpaid.
        orderBillVO.setPaid(BillPaidStatusEnum.CLEAR_REPAYMENT.equals(billVO.getPaidStatus()));
        orderBillVO.setRealCapital(Double.valueOf(billVO.getBorrowCapital()));
        orderBillVO.setBillStatusText(billStatusTxt);
        // The overdue fee shown is the late fee plus the overdue service fee, rounded to two
        // places and passed again through the single-argument DecimalUtils.round. For example,
        // 3.004 + 1.5 = 4.504 becomes 4.50.
        orderBillVO.setOverdueFee(DecimalUtils.round(DecimalUtils.round(lateFee + lateFeeService, 2)));
        // This keeps the unrounded service part alone, so it overlaps overdueFee, which already
        // includes it.
        orderBillVO.setOverdueServiceFee(lateFeeService);
        // The total due is computed by CalculateInterestUtil from the whole bill rather than
        // summed from the fields set above.
        orderBillVO.setRepaymentAmount(CalculateInterestUtil.getRepaymentAmount(billVO));
        orderBillVO.setRepaymentDate(DateUtil.getDate(billVO.getRepaymentDate()));
        orderBillVO.setActualRepaymentDate(DateUtil.getDate(billVO.getPayOffDate()));
        orderBillVO.setRepaymentChannel(billVO.getPaidChannel());
        return orderBillVO;
    }
}
