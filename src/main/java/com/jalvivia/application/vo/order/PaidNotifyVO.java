/*
 * Carries a repayment-success notice for one order: who paid, which bills, when, how much and
 * through which card. It also holds the capital, service fee and discount breakdown and who
 * triggered it. It is Serializable and renders itself as JSON-style text by reflection. The user,
 * trade, date, bill, amount, bank and creator setters return this for chaining; the others return
 * void.
 */
package com.jalvivia.application.vo.order;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PaidNotifyVO implements Serializable {
    private static final long serialVersionUID = 7442790010894756999L;

    /**
     * 用户标识
     */
    private String userCode;
    /**
     * 订单标识
     */
    private String tradeNo;
    /**
     * 支付日期
     */
    private Date paidDate;
    /**
     * 账单编号（list）
     */
    private List<String> billNos;
    /**
     * 还款总金额（包含需要服务费、滞纳金、本金）
     */
    private Double repaymentAmount;
    /**
     * 卡号
     */
    private String bankNo;
    /**
     * 产品分类
     */
    private String productCategory;
    /**
     * 0：订单还款，1：逾期还款
     */
    private Integer orderType;
    /**
     * 优惠金额（总）
     */
    private String discountCapital;

    /**
     * 唯一性
     */
    private String desc;
    /**
     * 创建人，若是人为还款，表示员工主键，若系统支付成功回调，则platform
     */
    private String createdBy;
    /**
     * 还款服务费
     */
    private String serviceFee;

    /**
     * 还款本金
     */
    private String repaymentTotalCapital;
    /**
     * 操作类型（1：后台人为还款操作；2：系统还款）
     */
    private Integer operateType;

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getRepaymentTotalCapital() {
        return repaymentTotalCapital;
    }

    public void setRepaymentTotalCapital(String repaymentTotalCapital) {
        this.repaymentTotalCapital = repaymentTotalCapital;
    }

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public PaidNotifyVO setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDiscountCapital() {
        return discountCapital;
    }

    /**
     * Kept as text, like serviceFee and repaymentTotalCapital, while repaymentAmount is a Double.
     * A consumer comparing the total with its parts must parse these first.
     */
    public void setDiscountCapital(String discountCapital) {
        this.discountCapital = discountCapital;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getUserCode() {
        return userCode;
    }

    public PaidNotifyVO setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public PaidNotifyVO setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        return this;
    }

    public Date getPaidDate() {
        return paidDate;
    }

    /**
     * The Date object is stored, not copied, so mutating it later changes this notice too.
     */
    public PaidNotifyVO setPaidDate(Date paidDate) {
        this.paidDate = paidDate;
        return this;
    }

    public List<String> getBillNos() {
        return billNos;
    }

    /**
     * The list reference is kept as given, so later changes the caller makes to that list show up
     * here.
     */
    public PaidNotifyVO setBillNos(List<String> billNos) {
        this.billNos = billNos;
        return this;
    }

    public Double getRepaymentAmount() {
        return repaymentAmount;
    }

    public PaidNotifyVO setRepaymentAmount(Double repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
        return this;
    }

    public String getBankNo() {
        return bankNo;
    }

    public PaidNotifyVO setBankNo(String bankNo) {
        this.bankNo = bankNo;
        return this;
    }

    /**
     * Builds JSON-style text by reflecting over the instance fields, so a newly added field
     * appears in the output without editing this method.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.JSON_STYLE);
    }
}
