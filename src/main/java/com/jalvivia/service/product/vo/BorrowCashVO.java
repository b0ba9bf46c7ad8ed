/*
 * Holds a borrowable amount, kept as a string, together with its list of period options. The list
 * accessors are named getBorrowCashPeriod and setBorrowCashPeriod, so JavaBeans-based tools see
 * the property as borrowCashPeriod.
 */
package com.jalvivia.service.product.vo;

import java.util.List;

public class BorrowCashVO {
    private String amount;

    private List<BorrowCashPeriodVO> borrowCashPeriods;

    public BorrowCashVO() {
    }

    public BorrowCashVO(String amount, List<BorrowCashPeriodVO> borrowCashPeriods) {
        this.amount = amount;
        this.borrowCashPeriods = borrowCashPeriods;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<BorrowCashPeriodVO> getBorrowCashPeriod() {
        return borrowCashPeriods;
    }

    public void setBorrowCashPeriod(List<BorrowCashPeriodVO> borrowCashPeriods) {
        this.borrowCashPeriods = borrowCashPeriods;
    }
}
