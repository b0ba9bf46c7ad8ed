// Stand-in for the maker's common library: the amounts due on a trade bill.
package com.jalvivia.common.utils;

import com.jalvivia.xjd.trade.client.vo.BillVO;

import java.math.BigDecimal;

public class CalculateInterestUtil {

    /**
     * The fee of the period: the interest, or the service fee when the interest is zero.
     */
    public static BigDecimal getServiceFee(BillVO bill) {
        BigDecimal interest = amount(bill.getInterest());
        return interest.signum() == 0 ? amount(bill.getServiceFee()) : interest;
    }

    /**
     * The late fee together with its service part.
     */
    public static BigDecimal getLateFee(BillVO bill) {
        return amount(bill.getOverdueFee()).add(amount(bill.getOverdueServiceFee()));
    }

    /**
     * What the bill asks for: the amount due for the period plus the late fees.
     */
    public static BigDecimal getRepaymentAmountBigDecimal(BillVO bill) {
        return amount(bill.getRepaymentCapital()).add(getLateFee(bill));
    }

    public static double getRepaymentAmount(BillVO bill) {
        return DecimalUtils.round(getRepaymentAmountBigDecimal(bill));
    }

    public static String getRepaymentAmountString(BillVO bill) {
        return DecimalUtils.roundToString(getRepaymentAmountBigDecimal(bill));
    }

    /**
     * Overdue by more than three days (a coupon no longer applies then).
     */
    public static boolean overdueThreeDays(BillVO bill) {
        Integer days = bill.getOverdueDays();
        return days != null && days > 3;
    }

    private static BigDecimal amount(Object value) {
        return value == null || value.toString().trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.toString().trim());
    }
}
