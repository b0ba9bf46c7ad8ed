/*
 * Describes one product category: its code and name, several descriptive texts, amount and rate
 * values, a recommendation flag, action and jump URLs, and an optional list of BorrowCashVO
 * entries. Every amount and rate is held as a String, so this class does no numeric parsing and
 * checks no range or unit. An object is built either empty and then filled through setters, or
 * through the fourteen-argument constructor, which sets every field except the borrow-cash list.
 */
package com.jalvivia.application.vo.home;

import com.jalvivia.service.product.vo.BorrowCashVO;

import java.util.List;

public class ProductCategoryVO {

    /**
     * 产品分类code
     * */
    private String categoryCode;
    /**
     * 产品分类name
     */
    private String categoryName;
    /**
     * 产品描述
     */
    private String categoryDescribe;

    /**
     * 产品金额描述
     */
    private String categoryAmountDescribe;

    /**
     * 产品额度描述
     */
    private String amountDescribe;

    /**
     * 此产品的基础额度
     */
    private String amount;

    /**
     * 产品额度范围
     */
    private String amountRange;

    /**
     * 产品周期描述
     */
    private String periodDescribe;

    /**
     * 日利率
     */
    private String dailyInterestRate;
    /**
     * 是否是推荐产品
     */
    private Boolean isRecommend = false;

    /**
     * 行动的名称
     */
    private String actionName;

    /**
     * 行动路径
     */
    private String actionUrl;

    /**
     * 分类描述的跳转
     */
    private String describeUrl;

    /**
     * 推荐的跳转
     */
    private String recommendUrl;

    /**
     * Neither constructor sets this list, so it stays null until setBorrowCashList is called.
     */
    private List<BorrowCashVO> borrowCashList;

    public String getDescribeUrl() {
        return describeUrl;
    }

    public void setDescribeUrl(String describeUrl) {
        this.describeUrl = describeUrl;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    /**
     * Leaves isRecommend false and every other field null.
     */
    public ProductCategoryVO() {
    }

    /**
     * Arguments are positional and thirteen of them are Strings, so swapping two adjacent ones
     * still compiles and silently stores text in the wrong field; follow the parameter order
     * exactly.
     */
    public ProductCategoryVO(String categoryCode, String categoryName,
        String categoryDescribe, String categoryAmountDescribe,
        String amountDescribe, String amount, String amountRange,
        String periodDescribe, String dailyInterestRate, Boolean isRecommend,
        String actionName, String actionUrl, String describeUrl,
        String recommendUrl) {
        this.categoryCode = categoryCode;
        this.categoryName = categoryName;
        this.categoryDescribe = categoryDescribe;
        this.categoryAmountDescribe = categoryAmountDescribe;
        this.amountDescribe = amountDescribe;
        this.amount = amount;
        this.amountRange = amountRange;
        this.periodDescribe = periodDescribe;
        this.dailyInterestRate = dailyInterestRate;
        // Replaces the false default even when given null, so getRecommend can return null after
        // this constructor.
        this.isRecommend = isRecommend;
        this.actionName = actionName;
        this.actionUrl = actionUrl;
        this.describeUrl = describeUrl;
        this.recommendUrl = recommendUrl;
    }

    public String getCategoryAmountDescribe() {
        return categoryAmountDescribe;
    }

    public void setCategoryAmountDescribe(String categoryAmountDescribe) {
        this.categoryAmountDescribe = categoryAmountDescribe;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public List<BorrowCashVO> getBorrowCashList() {
        return borrowCashList;
    }

    /**
     * Stores the given reference directly, so later changes to the caller's list show up here.
     */
    public void setBorrowCashList(List<BorrowCashVO> borrowCashList) {
        this.borrowCashList = borrowCashList;
    }

    public String getAmountRange() {
        return amountRange;
    }

    public void setAmountRange(String amountRange) {
        this.amountRange = amountRange;
    }

    public String getAmountDescribe() {
        return amountDescribe;
    }

    public void setAmountDescribe(String amountDescribe) {
        this.amountDescribe = amountDescribe;
    }

    public String getPeriodDescribe() {
        return periodDescribe;
    }

    public void setPeriodDescribe(String periodDescribe) {
        this.periodDescribe = periodDescribe;
    }

    public String getDailyInterestRate() {
        return dailyInterestRate;
    }

    public void setDailyInterestRate(String dailyInterestRate) {
        this.dailyInterestRate = dailyInterestRate;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryDescribe() {
        return categoryDescribe;
    }

    public void setCategoryDescribe(String categoryDescribe) {
        this.categoryDescribe = categoryDescribe;
    }

    /**
     * Named getRecommend and setRecommend rather than after the isRecommend field, so JavaBeans
     * tools see the property as recommend.
     */
    public Boolean getRecommend() {
        return isRecommend;
    }

    public void setRecommend(Boolean recommend) {
        isRecommend = recommend;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
