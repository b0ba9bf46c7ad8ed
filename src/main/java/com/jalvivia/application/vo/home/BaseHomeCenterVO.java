/*
 * Holds the state of the home page's central area: credit and quota texts, borrow status, order
 * and verification details, and fee and protocol display flags. HomeVO keeps one instance as its
 * centre section, and SDZZHomeCenterVO extends it without adding fields. Most string fields and
 * every Boolean flag start with a value, so a fresh instance has no nulls there. The order,
 * verification list, countdown, quota percent, fee tips and protocol URL start as null.
 */
package com.jalvivia.application.vo.home;

import com.jalvivia.application.enums.BorrowStatusEnum;
import com.jalvivia.application.vo.order.OrderInfoVO;
import com.jalvivia.application.vo.order.OrderVerifyVO;
import com.jalvivia.common.api.ResponseData;
import com.jalvivia.service.product.vo.BorrowCashVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract, so only a concrete template type such as SDZZHomeCenterVO can be
 * instantiated; implementing ResponseData lets it be used wherever that type is expected.
 */
public abstract class BaseHomeCenterVO implements ResponseData {

    // 流程展示
    private String creditTxt = "";
    // 授信额度信息展示
    private String creditLimit = "";
    // 可用额度信息展示
    private String availableCredit = "";
    // 是否无可用额度
    private Boolean noAvailableCredit = true;
    // 借款额度信息展示
    private List<BorrowCashVO> borrowCashList = new ArrayList<>();
    // 底部按钮信息展示
    private String buttonMsg = "";
    // 底部信息跳转
    private String buttonJumpUrl = "";
    // 额度换算时间描述
    private String quatoDate = "";

    /**
     * Starts at the AWAIT_BORROW code, so an instance whose status is never set reports that state
     * rather than null.
     */
    private Integer borrowStatus = BorrowStatusEnum.AWAIT_BORROW.getCode();

    private OrderInfoVO orderInfo;
    // 借款进度条比例
    private Double quotaPercent;

    /**
     * Starts as null, unlike borrowCashList, which begins as an empty list; readers have to handle
     * both cases.
     */
    private List<OrderVerifyVO> verifyInfos;

    private String templateCode = "";

    /**
     * Read and written through getEvaluate and setEvaluate, so under JavaBeans naming the property
     * is exposed as evaluate, not isEvaluate.
     */
    private Boolean isEvaluate = Boolean.FALSE;

    private Boolean showUpgradeQuota = Boolean.FALSE;

    private String upgradeQuotaRedirectUrl = "";

    private String memberProtocolUrl;

    /**
     * 审核中倒计时长
     */
    private Long auditCountdown;

    /**
     * 导流收费标准显示
     */
    private String serviceFeeTips;

    /**
     * 导流是否需要显示授权按钮描述
     */
    private Boolean authButtonMsgIsShow = false;

    private String tips = "";

    private String serviceFee = "";

    private String bottomTips = "";

    /**
     * Defaults to a fixed agreement name, so the label is filled even when a caller sets only the
     * URL and the show flag.
     */
    private String protocolName = "会员服务协议";

    private Boolean memberProtocolIsShow = false;

    public Long getAuditCountdown() {
        return auditCountdown;
    }

    /**
     * One of four setters that return this for chaining, along with setServiceFeeTips,
     * setAuthButtonMsgIsShow and setOrderInfo. The other setters return void, so a chain has to
     * end before any of them. The return type is the base class, so a chain started on a subclass
     * continues as BaseHomeCenterVO.
     */
    public BaseHomeCenterVO setAuditCountdown(Long auditCountdown) {
        this.auditCountdown = auditCountdown;
        return this;
    }

    public String getServiceFeeTips() {
        return serviceFeeTips;
    }

    public BaseHomeCenterVO setServiceFeeTips(String serviceFeeTips) {
        this.serviceFeeTips = serviceFeeTips;
        return this;
    }

    public Boolean getAuthButtonMsgIsShow() {
        return authButtonMsgIsShow;
    }

    public BaseHomeCenterVO setAuthButtonMsgIsShow(Boolean authButtonMsgIsShow) {
        this.authButtonMsgIsShow = authButtonMsgIsShow;
        return this;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public Boolean getMemberProtocolIsShow() {
        return memberProtocolIsShow;
    }

    public void setMemberProtocolIsShow(Boolean memberProtocolIsShow) {
        this.memberProtocolIsShow = memberProtocolIsShow;
    }

    public String getMemberProtocolUrl() {
        return memberProtocolUrl;
    }

    public void setMemberProtocolUrl(String memberProtocolUrl) {
        this.memberProtocolUrl = memberProtocolUrl;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getBottomTips() {
        return bottomTips;
    }

    public void setBottomTips(String bottomTips) {
        this.bottomTips = bottomTips;
    }

    public String getUpgradeQuotaRedirectUrl() {
        return upgradeQuotaRedirectUrl;
    }

    public void setUpgradeQuotaRedirectUrl(String upgradeQuotaRedirectUrl) {
        this.upgradeQuotaRedirectUrl = upgradeQuotaRedirectUrl;
    }

    public Boolean getShowUpgradeQuota() {
        return showUpgradeQuota;
    }

    public void setShowUpgradeQuota(Boolean showUpgradeQuota) {
        this.showUpgradeQuota = showUpgradeQuota;
    }

    public List<OrderVerifyVO> getVerifyInfos() {
        return verifyInfos;
    }

    public void setVerifyInfos(List<OrderVerifyVO> verifyInfos) {
        this.verifyInfos = verifyInfos;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public OrderInfoVO getOrderInfo() {
        return orderInfo;
    }

    public BaseHomeCenterVO setOrderInfo(OrderInfoVO orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    public String getQuatoDate() {
        return quatoDate;
    }

    public void setQuatoDate(String quatoDate) {
        this.quatoDate = quatoDate;
    }

    /**
     * Starts true, so an instance reports no available credit until a caller sets the flag to
     * false.
     */
    public Boolean getNoAvailableCredit() {
        return noAvailableCredit;
    }

    public void setNoAvailableCredit(Boolean noAvailableCredit) {
        this.noAvailableCredit = noAvailableCredit;
    }

    public String getCreditTxt() {
        return creditTxt;
    }

    public void setCreditTxt(String creditTxt) {
        this.creditTxt = creditTxt;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public void setButtonMsg(String buttonMsg) {
        this.buttonMsg = buttonMsg;
    }

    public String getButtonJumpUrl() {
        return buttonJumpUrl;
    }

    public void setButtonJumpUrl(String buttonJumpUrl) {
        this.buttonJumpUrl = buttonJumpUrl;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getAvailableCredit() {
        return availableCredit;
    }

    public void setAvailableCredit(String availableCredit) {
        this.availableCredit = availableCredit;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this object's contents.
     */
    public List<BorrowCashVO> getBorrowCashList() {
        return borrowCashList;
    }

    /**
     * Replaces the default empty list; passing null makes getBorrowCashList return null.
     */
    public void setBorrowCashList(List<BorrowCashVO> borrowCashList) {
        this.borrowCashList = borrowCashList;
    }

    public Integer getBorrowStatus() {
        return borrowStatus;
    }

    public void setBorrowStatus(Integer borrowStatus) {
        this.borrowStatus = borrowStatus;
    }

    public Double getQuotaPercent() {
        return quotaPercent;
    }

    /**
     * Null until set; because it is a boxed Double, unboxing it on a fresh instance without a null
     * check throws a NullPointerException.
     */
    public void setQuotaPercent(Double quotaPercent) {
        this.quotaPercent = quotaPercent;
    }

    public Boolean getEvaluate() {
        return isEvaluate;
    }

    public void setEvaluate(Boolean evaluate) {
        isEvaluate = evaluate;
    }
}
