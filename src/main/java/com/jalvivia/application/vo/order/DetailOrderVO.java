/*
 * Turns trade-service bills into display rows for an order's detail view, with every value already
 * formatted as text. The static billVo2DetailOrder walks the bill list once. It computes fees
 * through CalculateInterestUtil, renders numbers with DecimalUtils and formats dates with
 * DateUtil. Fields default to empty strings, and overdue defaults to false, so a row that skips a
 * field still serializes without nulls.
 */
package com.jalvivia.application.vo.order;

import com.jalvivia.common.utils.CalculateInterestUtil;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.common.utils.DecimalUtils;
import com.jalvivia.xjd.trade.client.vo.BillVO;
import com.jalvivia.xjd.trade.common.enums.TradeBorrowDurationEnum;

import java.util.ArrayList;
import java.util.List;

public class DetailOrderVO {

    private String orderBillNo = "";
    private String repaymentDate = "";
    private String actualRepaymentDate = "";
    private String repaymentAmount = "";
    private Boolean overdue = false;
    private String overdueFee = "";
    private String overdueDays = "";
    private String realCapital = "";
    private String serviceFee = "";
    private String userCouponId = "";
    private String deductAmount = "";
    private String repaymentChannel = "";

    public String getOrderBillNo() {
        return orderBillNo;
    }

    public void setOrderBillNo(String orderBillNo) {
        this.orderBillNo = orderBillNo;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public String getActualRepaymentDate() {
        return actualRepaymentDate;
    }

    public void setActualRepaymentDate(String actualRepaymentDate) {
        this.actualRepaymentDate = actualRepaymentDate;
    }

    public String getRepaymentAmount() {
        return repaymentAmount;
    }

    public void setRepaymentAmount(String repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public Boolean getOverdue() {
        return overdue;
    }

    public void setOverdue(Boolean overdue) {
        this.overdue = overdue;
    }

    public String getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(String overdueFee) {
        this.overdueFee = overdueFee;
    }

    public String getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(String overdueDays) {
        this.overdueDays = overdueDays;
    }

    public String getRealCapital() {
        return realCapital;
    }

    public void setRealCapital(String realCapital) {
        this.realCapital = realCapital;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public String getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(String deductAmount) {
        this.deductAmount = deductAmount;
    }

    public String getRepaymentChannel() {
        return repaymentChannel;
    }

    public void setRepaymentChannel(String repaymentChannel) {
        this.repaymentChannel = repaymentChannel;
    }

    /**
     * Produces one row per bill in input order. The returned list is always a new ArrayList the
     * caller owns.
     */
    public static List<DetailOrderVO> billVo2DetailOrder(List<BillVO> billVOS){
        List<DetailOrderVO> voList = new ArrayList<>();
        // An input that the project's CollectionUtils.isEmpty treats as empty returns the fresh
        // empty list, not null.
        if(CollectionUtils.isEmpty(billVOS)){
            return voList;
        }

        for (BillVO billVO : billVOS) {
            DetailOrderVO detailOrderVO = new DetailOrderVO();
            detailOrderVO.setOrderBillNo(billVO.getBillNo());
            // Overdue is decided from the day count alone: 0 days gives false and 3 days gives
            // true, whatever the late fee is.
            boolean overdue = billVO.getOverdueDays() > 0;
            detailOrderVO.setOverdue(overdue);
            // The day suffix is appended even at zero, so a bill that is on time shows "0天".
            detailOrderVO.setOverdueDays(billVO.getOverdueDays() + "天");
            // The service fee is computed from the whole bill by CalculateInterestUtil and turned
            // to text here, not copied from a single bill field.
            detailOrderVO.setServiceFee(DecimalUtils.roundToString(CalculateInterestUtil.getServiceFee(billVO)));
            detailOrderVO.setRealCapital(billVO.getBorrowCapital());
            // Both branches compute the same rounded late fee. Only day-based loans get the 元 unit
            // appended; every other duration type shows the bare number.
            if(TradeBorrowDurationEnum.DAY.equals(billVO.getBorrowDurationEnum())){
                detailOrderVO.setOverdueFee(DecimalUtils.roundToString(CalculateInterestUtil.getLateFee(billVO)) + "元");
            }else {
                detailOrderVO.setOverdueFee(DecimalUtils.roundToString(CalculateInterestUtil.getLateFee(billVO)));
            }
            // The repayment amount text comes whole from CalculateInterestUtil, with no further
            // rounding here.
            detailOrderVO.setRepaymentAmount(CalculateInterestUtil.getRepaymentAmountString(billVO));
            // The planned and actual dates share DateUtil.getDate formatting. The actual date is
            // taken from the bill's pay-off date.
            detailOrderVO.setRepaymentDate(DateUtil.getDate(billVO.getRepaymentDate()));
            detailOrderVO.setActualRepaymentDate(DateUtil.getDate(billVO.getPayOffDate()));
            detailOrderVO.setRepaymentChannel(billVO.getPaidChannel());
            // The coupon deduction and coupon id map from the bill's discount capital and discount
            // code.
            detailOrderVO.setDeductAmount(billVO.getDiscountCapital());
            detailOrderVO.setUserCouponId(billVO.getDiscountCode());
            voList.add(detailOrderVO);
        }
        return voList;
    }

}
