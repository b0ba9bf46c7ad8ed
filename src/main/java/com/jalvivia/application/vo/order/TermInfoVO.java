/*
 * Gathers the values for a loan terms document: borrower identity and name, lender identity and
 * name, the amount in figures and in uppercase text, the loan length, dates, the order number, a
 * monthly service fee and a bill schedule with one row per instalment. Most setters return this so
 * calls can be chained, but setDays and setMonthlyServiceFee return void and end a chain. The
 * nested OrderBill holds one row of the schedule, with every amount kept as text.
 */
package com.jalvivia.application.vo.order;

import java.util.List;

public class TermInfoVO {

    private String identityNo; //身份证号
    /**
     * The lender identity number and lender name start as a placeholder notice instead of null. A
     * document built before they are set still shows text in those places.
     */
    private String lenderIdentityNo = "*账单生成后才可查看*";
    private String name; //借款人姓名
    private String lenderName = "*账单生成后才可查看*";
    private String middleName;
    /**
     * uppercaseCash and cash are set separately, and nothing here derives one from the other. A
     * caller who changes the amount must update both.
     */
    private String uppercaseCash; //大写金额
    private String cash; //数字金额
    /**
     * period is an Integer, while days keeps the raw value as a string. The two are not linked, so
     * each must be set on its own.
     */
    private Integer period; //借款天数
    private String dueDate; //还款日期
    private String transferDate;
    private String orderNum;
    private String monthlyServiceFee;
    private List<OrderBill> bills;
    private String orderDate; //借款日期
    private String days; //借款天数,原始数据



    public String getDays() {
        return days;
    }

    /**
     * Returns void, so it must be called apart from any setter chain.
     */
    public void setDays(String days) {
        this.days = days;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    /**
     * Returns this so that fills can be chained, for example new
     * TermInfoVO().setName(n).setCash(c).setPeriod(30).
     */
    public TermInfoVO setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
        return this;
    }

    public String getName() {
        return name;
    }

    public TermInfoVO setName(String name) {
        this.name = name;
        return this;
    }

    public String getUppercaseCash() {
        return uppercaseCash;
    }

    public TermInfoVO setUppercaseCash(String uppercaseCash) {
        this.uppercaseCash = uppercaseCash;
        return this;
    }

    public String getCash() {
        return cash;
    }

    public TermInfoVO setCash(String cash) {
        this.cash = cash;
        return this;
    }

    public Integer getPeriod() {
        return period;
    }

    public TermInfoVO setPeriod(Integer period) {
        this.period = period;
        return this;
    }

    public String getDueDate() {
        return dueDate;
    }

    public TermInfoVO setDueDate(String dueDate) {
        this.dueDate = dueDate;
        return this;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public TermInfoVO setTransferDate(String transferDate) {
        this.transferDate = transferDate;
        return this;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public TermInfoVO setOrderNum(String orderNum) {
        this.orderNum = orderNum;
        return this;
    }

    public String getMonthlyServiceFee() {
        return monthlyServiceFee;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit inside a chain and has to be called
     * on its own.
     */
    public void setMonthlyServiceFee(String monthlyServiceFee) {
        this.monthlyServiceFee = monthlyServiceFee;
    }

    public List<OrderBill> getBills() {
        return bills;
    }

    public TermInfoVO setBills(List<OrderBill> bills) {
        this.bills = bills;
        return this;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public TermInfoVO setOrderDate(String orderDate) {
        this.orderDate = orderDate;
        return this;
    }

    public String getLenderIdentityNo() {
        return lenderIdentityNo;
    }

    public TermInfoVO setLenderIdentityNo(String lenderIdentityNo) {
        this.lenderIdentityNo = lenderIdentityNo;
        return this;
    }

    public String getLenderName() {
        return lenderName;
    }

    public TermInfoVO setLenderName(String lenderName) {
        this.lenderName = lenderName;
        return this;
    }

    public String getMiddleName() {
        return middleName;
    }

    public TermInfoVO setMiddleName(String middleName) {
        this.middleName = middleName;
        return this;
    }

    /**
     * Holds one instalment row. Its setters return void, unlike those of the outer class. Every
     * value, the period number included, is a String, so sorting or summing rows requires parsing
     * first.
     */
    public static class OrderBill {
        private String period; //期次
        private String repaymentDate; //还款日
        private String repaymentCapital; //本金
        /**
         * realCapital is stored apart from repaymentCapital, and nothing here keeps the two
         * related.
         */
        private String realCapital; //实际放款本金
        private String interset; //利息
        private String serviceFee; //服务费


        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getRepaymentDate() {
            return repaymentDate;
        }

        public void setRepaymentDate(String repaymentDate) {
            this.repaymentDate = repaymentDate;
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

        public String getRepaymentCapital() {
            return repaymentCapital;
        }

        public void setRepaymentCapital(String repaymentCapital) {
            this.repaymentCapital = repaymentCapital;
        }

        public String getInterset() {
            return interset;
        }

        public void setInterset(String interset) {
            this.interset = interset;
        }
    }
}
