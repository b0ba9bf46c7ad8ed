/*
 * Represents one order in the repayment history and builds such records from trade data.
 * tradeVO2RecordVO walks a TradeVO list and, for each trade, copies the trade number, category,
 * borrowed capital and paid capital, formats the paid-off date, derives a period label and stamps
 * the shared icon URL. String fields start as empty strings, so unset values read as "" rather
 * than null; the two agreement URLs are the exception.
 */
package com.jalvivia.application.vo.order;

import com.jalvivia.application.enums.ProductCategoryEnum;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.xjd.trade.client.vo.TradeVO;
import com.jalvivia.xjd.trade.common.enums.TradeBorrowDurationEnum;

import java.util.ArrayList;
import java.util.List;

public class RepaymentRecordVO {

    private String categoryCode = "";
    private String tradeNo = "";
    private String orderAmount = "";
    private String period = "";
    private String actualRepayAmount = ""; //最终的还款金额
    private String actualRepayMentDate = "";     //最终的还款日期
    private String iconUrl = "";
    private String applyDate = "";

    /**
     * Both agreement URLs default to null, and the converter sets neither of them nor applyDate.
     * Records it returns therefore carry null URLs and an empty applyDate until these are set
     * elsewhere.
     */
    private String borrowPactUrl;
    private String platformPactUrl;
    /**
     * Preset display names for the two agreements. The setters can replace them on each record.
     */
    private String borrowPactName = "《借款协议》";
    private String platformPactName = "《服务协议》";

    public String getBorrowPactName() {
        return borrowPactName;
    }

    public void setBorrowPactName(String borrowPactName) {
        this.borrowPactName = borrowPactName;
    }

    public String getPlatformPactName() {
        return platformPactName;
    }

    public void setPlatformPactName(String platformPactName) {
        this.platformPactName = platformPactName;
    }

    public String getBorrowPactUrl() {
        return borrowPactUrl;
    }

    public void setBorrowPactUrl(String borrowPactUrl) {
        this.borrowPactUrl = borrowPactUrl;
    }

    public String getPlatformPactUrl() {
        return platformPactUrl;
    }

    public void setPlatformPactUrl(String platformPactUrl) {
        this.platformPactUrl = platformPactUrl;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getActualRepayAmount() {
        return actualRepayAmount;
    }

    public void setActualRepayAmount(String actualRepayAmount) {
        this.actualRepayAmount = actualRepayAmount;
    }

    public String getActualRepayMentDate() {
        return actualRepayMentDate;
    }

    public void setActualRepayMentDate(String actualRepayMentDate) {
        this.actualRepayMentDate = actualRepayMentDate;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns a new list with one record per TradeVO, in input order. When CollectionUtils.isEmpty
     * reports the input as empty, it returns an empty list at once. The iconUrl argument is copied
     * onto every record. categoryCode is only compared with XJDRALL and never stored, because each
     * record's category comes from its own trade.
     */
    public static List<RepaymentRecordVO> tradeVO2RecordVO(List<TradeVO> tradeVOS, String iconUrl, String categoryCode) {
        List<RepaymentRecordVO> repaymentRecordVOS = new ArrayList<>();
        List<RepaymentRecordVO> xjdrRepaymentRecordVOS = new ArrayList<>();
        if (CollectionUtils.isEmpty(tradeVOS)) {
            return repaymentRecordVOS;
        }
        for (TradeVO tradeVO : tradeVOS) {
            RepaymentRecordVO repaymentRecordVO = new RepaymentRecordVO();
            repaymentRecordVO.setCategoryCode(tradeVO.getProductCategory());
            repaymentRecordVO.setTradeNo(tradeVO.getTradeNo());
            repaymentRecordVO.setOrderAmount(tradeVO.getBorrowCapital());
            repaymentRecordVO.setActualRepayAmount(tradeVO.getPaidCapital());
            repaymentRecordVO.setActualRepayMentDate(DateUtil.getDate(tradeVO.getPaidOffODate()));

            // The label depends on the duration unit. MONTH gives the period count followed by 个月,
            // so 3 periods give "3个月". DAY multiplies the period count by the period length, so 2
            // periods of 7 give "14天". Any other unit leaves "".
            String period = "";
            if (TradeBorrowDurationEnum.MONTH.equals(tradeVO.getBorrowDurationEnum())) {
                period=tradeVO.getTotalPeriod()+"个月";
            }
            if (TradeBorrowDurationEnum.DAY.equals(tradeVO.getBorrowDurationEnum())) {
                period=tradeVO.getTotalPeriod()*tradeVO.getPeriodLength() + "天";
            }
            repaymentRecordVO.setPeriod(period);
            repaymentRecordVO.setIconUrl(iconUrl);
            repaymentRecordVOS.add(repaymentRecordVO);
            // For XJDRALL, the first record is also added to the second list, which then becomes
            // the target. The reference check stops later records from being added twice, so the
            // returned list still holds each record once, in order.
            if (ProductCategoryEnum.XJDRALL.getCategoryCode().equals(categoryCode) && repaymentRecordVOS != xjdrRepaymentRecordVOS) {
                xjdrRepaymentRecordVOS.add(repaymentRecordVO);
                repaymentRecordVOS = xjdrRepaymentRecordVOS;
            }
        }

        return repaymentRecordVOS;
    }
}
