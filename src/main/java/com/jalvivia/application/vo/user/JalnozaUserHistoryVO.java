/*
 * Holds a summary of a user's borrowing and repayment history as plain fields with getters,
 * setters and a toString. backPaidCount and lastIsOverdue start at 0 and false, so a new instance
 * reads as a user with no repaid loans and no overdue last loan, while the other six fields stay
 * null until set.
 */
package com.jalvivia.application.vo.user;

public class JalnozaUserHistoryVO {
    /**
     * 历史成功还款笔数
     */
    private Integer backPaidCount = 0;
    /**
     * 上笔是否逾期
     */
    private Boolean lastIsOverdue = false;
    /**
     * 上笔逾期天数
     */
    private Integer lastOverdueDay;
    /**
     * 历史最大逾期天数
     */
    private Integer maxOverdueDay;
    /**
     * 上笔逾期正常还款或展期笔数
     */
    private Integer lastOverdueNormalPayNum;
    /**
     * 上笔订单状态属性
     */
    private Integer lastBorrowStatus;
    /**
     * 上2笔订单状态属性
     */
    private Integer lastSecondBorrowStatus;
    /**
     * 所有借款逾期笔数
     */
    private Integer overdueNum;

    public Integer getBackPaidCount() {
        return backPaidCount;
    }

    /**
     * Accepts null, which replaces the default 0; a caller unboxing getBackPaidCount to int would
     * then throw NullPointerException.
     */
    public void setBackPaidCount(Integer backPaidCount) {
        this.backPaidCount = backPaidCount;
    }

    public Boolean getLastIsOverdue() {
        return lastIsOverdue;
    }

    /**
     * Null is accepted and replaces the false default, so callers testing the value as a primitive
     * boolean must guard against it.
     */
    public void setLastIsOverdue(Boolean lastIsOverdue) {
        this.lastIsOverdue = lastIsOverdue;
    }

    public Integer getLastOverdueDay() {
        return lastOverdueDay;
    }

    public void setLastOverdueDay(Integer lastOverdueDay) {
        this.lastOverdueDay = lastOverdueDay;
    }

    public Integer getMaxOverdueDay() {
        return maxOverdueDay;
    }

    public void setMaxOverdueDay(Integer maxOverdueDay) {
        this.maxOverdueDay = maxOverdueDay;
    }

    public Integer getLastOverdueNormalPayNum() {
        return lastOverdueNormalPayNum;
    }

    public void setLastOverdueNormalPayNum(Integer lastOverdueNormalPayNum) {
        this.lastOverdueNormalPayNum = lastOverdueNormalPayNum;
    }

    /**
     * Status is kept as a raw integer for both the last and second-to-last borrowing; no mapping
     * to a named status happens here.
     */
    public Integer getLastBorrowStatus() {
        return lastBorrowStatus;
    }

    public void setLastBorrowStatus(Integer lastBorrowStatus) {
        this.lastBorrowStatus = lastBorrowStatus;
    }

    public Integer getLastSecondBorrowStatus() {
        return lastSecondBorrowStatus;
    }

    public void setLastSecondBorrowStatus(Integer lastSecondBorrowStatus) {
        this.lastSecondBorrowStatus = lastSecondBorrowStatus;
    }

    public Integer getOverdueNum() {
        return overdueNum;
    }

    public void setOverdueNum(Integer overdueNum) {
        this.overdueNum = overdueNum;
    }

    /**
     * Lists all eight fields, printing the word null for any that were never set.
     */
    @Override
    public String toString() {
        return "JalnozaUserHistoryVO{" +
                "backPaidCount=" + backPaidCount +
                ", lastIsOverdue=" + lastIsOverdue +
                ", lastOverdueDay=" + lastOverdueDay +
                ", maxOverdueDay=" + maxOverdueDay +
                ", lastOverdueNormalPayNum=" + lastOverdueNormalPayNum +
                ", lastBorrowStatus=" + lastBorrowStatus +
                ", lastSecondBorrowStatus=" + lastSecondBorrowStatus +
                ", overdueNum=" + overdueNum +
                '}';
    }
}
