/*
 * Carries what the app home screen shows a user: credit flags and amounts, borrow status, button
 * text and link, tip texts, protocol display and an order summary. Most members are plain
 * accessors; some setters return this so calls can be chained, while the others return void.
 * transfer2vo builds an OrderInfoVO from a trade, its pending bills, the user and the product.
 * While doing so it overwrites this object's tips, so it has to run before tips are read. The
 * three private static helpers scan the user's freeze list with one shared match rule, and
 * transfer2vo is their only caller.
 */
package com.jalvivia.application.vo.home;

import com.jalvivia.application.enums.BorrowStatusEnum;
import com.jalvivia.application.enums.ProductCategoryEnum;
import com.jalvivia.application.vo.order.OrderInfoVO;
import com.jalvivia.application.vo.order.OrderVerifyVO;
import com.jalvivia.common.utils.CalculateInterestUtil;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.common.utils.DecimalUtils;
import com.jalvivia.xjd.product.facade.enums.PaybackPeriodUnitEnum;
import com.jalvivia.xjd.product.facade.result.Product;
import com.jalvivia.xjd.trade.client.trade.response.TradeInfoResponse;
import com.jalvivia.xjd.trade.client.vo.BillVO;
import com.jalvivia.xjd.trade.common.enums.TradeStatusEnum;
import com.jalvivia.xjd.user.client.enums.FrozenCodeEnum;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserFrozen;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class UserHomeInfoVO {
    private boolean credit;
    private Double availableCredit;
    private Double creditLimit;
    private OrderInfoVO orderInfoVO;
    /**
     * Starts at the awaiting-borrow code, so a new instance reports that status until
     * setBorrowStatus is called.
     */
    private Integer borrowStatus = BorrowStatusEnum.AWAIT_BORROW.getCode();
    private String buttonMsg;
    private String buttonJumpUrl;
    private Boolean orderRefuse = false;
    private String rollMessage;
    //倒计时
    private Long auditCountdown;
    //服务费提示
    private String serviceFeeTips;

    private Boolean authButtonMsgIsShow = false;

    //账单进度
    private Double percent = 0D;

    //授信时间
    private String quotaDate = "";

    /**
     * Defaults to empty rather than null. transfer2vo replaces it through setTips whenever a trade
     * condition matches, and the last matching condition wins.
     */
    private String tips = "";
    private String bottomTips = "";

    //会员服务协议名称
    private String protocolName = "会员服务协议";
    //会员协议是否显示
    private Boolean memberProtocolIsShow = false;
    //会员服务协议Url
    private String memberProtocolUrl;
    private String serviceFee = "";
    private String templateCode;

    public String getServiceFeeTips() {
        return serviceFeeTips;
    }

    /**
     * Setters that return this allow chains such as setAuditCountdown(...).setServiceFeeTips(...);
     * the void setters in this class cannot be chained.
     */
    public UserHomeInfoVO setServiceFeeTips(String serviceFeeTips) {
        this.serviceFeeTips = serviceFeeTips;
        return this;
    }

    public Long getAuditCountdown() {
        return auditCountdown;
    }

    public UserHomeInfoVO setAuditCountdown(Long auditCountdown) {
        this.auditCountdown = auditCountdown;
        return this;
    }

    public Boolean getAuthButtonMsgIsShow() {
        return authButtonMsgIsShow;
    }

    public UserHomeInfoVO setAuthButtonMsgIsShow(Boolean authButtonMsgIsShow) {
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

    /**
     * An ordinary field even though it sits among the accessors; it stays null until
     * setVerifyInfos is called.
     */
    private List<OrderVerifyVO> verifyInfos;

    public String getBottomTips() {
        return bottomTips;
    }

    public void setBottomTips(String bottomTips) {
        this.bottomTips = bottomTips;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public List<OrderVerifyVO> getVerifyInfos() {
        return verifyInfos;
    }

    public void setVerifyInfos(List<OrderVerifyVO> verifyInfos) {
        this.verifyInfos = verifyInfos;
    }

    public Double getPercent() {
        return percent;
    }

    public UserHomeInfoVO setPercent(Double percent) {
        this.percent = percent;
        return this;
    }

    public String getMemberProtocolUrl() {
        return memberProtocolUrl;
    }

    public UserHomeInfoVO setMemberProtocolUrl(String memberProtocolUrl) {
        this.memberProtocolUrl = memberProtocolUrl;
        return this;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTips() {
        return tips;
    }

    public UserHomeInfoVO setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public String getQuotaDate() {
        return quotaDate;
    }

    public UserHomeInfoVO setQuotaDate(String quotaDate) {
        this.quotaDate = quotaDate;
        return this;
    }

    public OrderInfoVO getOrderInfoVO() {
        return orderInfoVO;
    }
    public UserHomeInfoVO setOrderInfoVO(OrderInfoVO orderInfoVO) {
        this.orderInfoVO = orderInfoVO;
        return this;
    }
    public String getRollMessage() {
        return rollMessage;
    }
    public void setRollMessage(String rollMessage) {
        this.rollMessage = rollMessage;
    }
    public Boolean getOrderRefuse() {
        return orderRefuse;
    }
    public void setOrderRefuse(Boolean orderRefuse) {
        this.orderRefuse = orderRefuse;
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
    public boolean isCredit() {
        return credit;
    }
    public void setCredit(boolean credit) {
        this.credit = credit;
    }
    public Double getAvailableCredit() {
        return availableCredit;
    }
    public void setAvailableCredit(Double availableCredit) {
        this.availableCredit = availableCredit;
    }
    public Double getCreditLimit() {
        return creditLimit;
    }
    public void setCreditLimit(Double creditLimit) {
        this.creditLimit = creditLimit;
    }
    public Integer getBorrowStatus() {
        return borrowStatus;
    }
    public void setBorrowStatus(Integer borrowStatus) {
        this.borrowStatus = borrowStatus;
    }

    /**
     * Returns null without touching tips when the trade is missing, and the OrderInfoVO it returns
     * is not stored in the orderInfoVO field. Tips are set in this sequence: overdue bill,
     * service-fee wait, pending audit, loan waiting, pay retry, trade freeze, on-time repayment.
     * Each later match replaces the earlier one, so a frozen user whose trade is pending sees the
     * freeze tip.
     */
    public OrderInfoVO transfer2vo(TradeInfoResponse tradeInfoResponse, List<BillVO> billVOList, User user, Product product) {
        if (tradeInfoResponse == null)
            return null;
        OrderInfoVO orderInfoVO = new OrderInfoVO();
        orderInfoVO.setOrderAmount(DecimalUtils.round(new BigDecimal(tradeInfoResponse.getBorrowTotalCapital())));
        orderInfoVO.setTradeNo(tradeInfoResponse.getTradeNo());
        if (product != null) {
            // Monthly products take the total payback period count as the period total; every
            // other unit uses the payback period length instead.
            PaybackPeriodUnitEnum paybackPeriodUnitEnum = PaybackPeriodUnitEnum.getByCode(product.getProductCategory().getPaybackPeriodUnit());
            if (paybackPeriodUnitEnum.equals(PaybackPeriodUnitEnum.MONTH)) {
                orderInfoVO.setTotalPeriod(product.getTotalPaybackPeriodCount());
            } else {
                orderInfoVO.setTotalPeriod(product.getPaybackPeriodLength());
            }
        } else {
            orderInfoVO.setTotalPeriod(tradeInfoResponse.getTotalPeriod());
        }

        // The first bill in the list is treated as the current one for period, due date, late fee
        // and the overdue flag. The remaining bills only add their bill numbers and their share of
        // the outstanding total.
        if (CollectionUtils.isNotEmpty(billVOList)) {
            orderInfoVO.setCurrentPeriod(billVOList.get(0).getCurrentPeriod());//当前期数
            // A negative day difference between the due date and now marks the bill overdue. The
            // same test drives the overdue tip below and, inverted, the good-credit tip at the
            // end.
            orderInfoVO.setOverdue(DateUtil.diffDate(billVOList.get(0).getRepaymentDate(), new Date()) < 0);//是否逾期
            orderInfoVO.setOverdueDays(billVOList.get(0).getOverdueDays());
            // Uses the trade's own total period, not the product-derived value set above, so bill
            // 2 of a 3-period trade reads 本期账单2/3.
            orderInfoVO.setRepaySchedule("本期账单" + billVOList.get(0).getCurrentPeriod() + "/" + tradeInfoResponse.getTotalPeriod());
            orderInfoVO.setRepaymentDate(DateUtil.convertDateToString(billVOList.get(0).getRepaymentDate()));
            orderInfoVO.setOverdueFee(DecimalUtils.round(CalculateInterestUtil.getLateFee(billVOList.get(0))));
            orderInfoVO.setRepaymentDays(DateUtil.diffDate(billVOList.get(0).getRepaymentDate(), new Date()));
            orderInfoVO.setRepaymentAmount(CalculateInterestUtil.getRepaymentAmount(billVOList.get(0)));
            List<String> list = new ArrayList<>();
            for (BillVO billVO : billVOList) {
                list.add(billVO.getBillNo());
            }
            orderInfoVO.setPendingBillNos(list);
            //所有待还账单的应还总额
            Double remainpayAmount= 0D;
            // Adds each bill's amount as a Double and rounds only once at the end; for example,
            // bills of 100.50 and 200.25 give 300.75.
            for (BillVO billVO : billVOList) {
                remainpayAmount += CalculateInterestUtil.getRepaymentAmount(billVO);
            }
            orderInfoVO.setRemainpayAmount(DecimalUtils.round(new BigDecimal(remainpayAmount)));

            if (DateUtil.diffDate(billVOList.get(0).getRepaymentDate(), new Date()) < 0) {
                setTips("当前账单已经逾期,请尽快还款");
            }
        }

        // Trade statuses that are still awaiting audit; a trade in any of them gets the audit tip.
        TradeStatusEnum[] pending = new TradeStatusEnum[]{TradeStatusEnum.INIT, TradeStatusEnum.CREATE_SUCCESS, TradeStatusEnum.AUDIT_WATTING};


        String isPendingTips = "资料审核中,审核大约需要2小时";//审核中文案
        String waitingLoanTips = "您的借款已通过审核，预计24小时内完成放款";//待放款文案

        // For this category both default texts are replaced. A trade awaiting the service fee also
        // gets its own tip, and among the later checks only the freeze tip can replace it.
        if (tradeInfoResponse.getProductCategory().equals(ProductCategoryEnum.XJDRALL.getCategoryCode())) {
            // Multiplication binds before string concatenation, so capital 1000, duration 1 and
            // period length 14 yield 您的1000元/14天.
            String commonStr = "您的" + tradeInfoResponse.getBorrowTotalCapital() + "元/" + tradeInfoResponse.getBorrowDuration().intValue() * tradeInfoResponse.getPeriodLength().intValue() + "天";//所有文案相同部分
            isPendingTips = commonStr + "借款申请已提交审核";//审核中提醒
            if (tradeInfoResponse.getOrderStatus().equals(TradeStatusEnum.SERVICEFEE_WATTING)) {
                setTips("支付成功后100%放款，若放款失败服务费将全额退回到您的账户，不要担心哦~");
            }
            waitingLoanTips = "已为您安排打款，预计2小时内到账";//打款提醒
        }
        boolean isPending = ArrayUtils.contains(pending, tradeInfoResponse.getOrderStatus());
        if (isPending) {
            setTips(isPendingTips);
        }
        if (TradeStatusEnum.LOAN_WAITTING.equals(tradeInfoResponse.getOrderStatus())) {
            setTips(waitingLoanTips);
        }
        if (TradeStatusEnum.PAY_RETRY.equals(tradeInfoResponse.getOrderStatus())) {
            setTips("放款失败,请更换您的银行卡");
        }
        // Runs after the status tips, so a freeze overrides them. The day count and the retry time
        // both come from the same first matching freeze entry.
        if (product != null && checkTradeFreeze(user, product.getProductCategory().getCode())) {
            orderInfoVO.setToApplyDays(getTradeFreezeDays(user, product.getProductCategory().getCode()));
            setTips(String.format("今日出款额度已用完，%s再来试试哦", DateUtil.getDate(getStartBorrowDate(user, product.getProductCategory().getCode()), "yyyy-MM-dd HH:mm")));
        }

        // Checks that the bills are non-empty before reading the first one, and requires that its
        // due date has not passed. This is the last tip set, so it overrides all earlier ones.
        boolean repay = TradeStatusEnum.REPAYMENT_WATTING.equals(tradeInfoResponse.getOrderStatus()) && CollectionUtils.isNotEmpty(billVOList) && DateUtil.diffDate(billVOList.get(0).getRepaymentDate(), new Date()) >= 0;
        if (repay) {
            setTips("您当前信用良好，请继续保持");
        }

        return orderInfoVO;
    }

    /**
     * A freeze counts when its code is borrow-reject, its category equals the given one, and its
     * end time is not yet past by a second-level difference. The first such entry ends the scan,
     * and a list with no entries gives false.
     */
    private static Boolean checkTradeFreeze(User user, String productCategory) {
        if (CollectionUtils.isNotEmpty(user.getFrozenList())) {
            for (UserFrozen userFrozen : user.getFrozenList()) {
                if (userFrozen.getCode().equals(FrozenCodeEnum.BORROW_REJECT.getCode()) && DateUtil.diffDateToSecond(userFrozen.getFrozenEndDate(), new Date()) >= 0 && userFrozen.getCategoryCode().equals(productCategory)) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Takes the first borrow-reject entry for the category, in list order, that checkTradeFreeze
     * also counts, so an expired entry listed first is passed over. Returns 0 when none matches.
     */
    private static Integer getTradeFreezeDays(User user, String productCategory) {
        if (CollectionUtils.isNotEmpty(user.getFrozenList())) {
            for (UserFrozen userFrozen : user.getFrozenList()) {
                if (userFrozen.getCode().equals(FrozenCodeEnum.BORROW_REJECT.getCode()) && DateUtil.diffDateToSecond(userFrozen.getFrozenEndDate(), new Date()) >= 0 && userFrozen.getCategoryCode().equals(productCategory)) {
                    // Counts the remaining time in whole days through diffDate, although the match
                    // itself was decided with diffDateToSecond.
                    return DateUtil.diffDate(userFrozen.getFrozenEndDate(), new Date());
                }
            }
        }
        return 0;
    }

    /**
     * Returns the end date of the same first matching entry, or null when none matches.
     * transfer2vo calls it only after checkTradeFreeze returns true, so the date it formats always
     * comes from a match.
     */
    private static Date getStartBorrowDate(User user, String productCategory) {
        if (CollectionUtils.isNotEmpty(user.getFrozenList())) {
            for (UserFrozen userFrozen : user.getFrozenList()) {
                if (userFrozen.getCode().equals(FrozenCodeEnum.BORROW_REJECT.getCode()) && DateUtil.diffDateToSecond(userFrozen.getFrozenEndDate(), new Date()) >= 0 && userFrozen.getCategoryCode().equals(productCategory)) {
                    return userFrozen.getFrozenEndDate();
                }
            }
        }
        return null;
    }
}
