// Stand-in for the maker's common library: money rounding (half up) and sums.
package com.jalvivia.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalUtils {

    /**
     * Two decimals, e.g. 12.345 gives 12.35.
     */
    public static double round(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static BigDecimal round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * Two decimals as text, e.g. 30 gives "30.00".
     */
    public static String roundToString(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Whole units as text, e.g. 5000.0 gives "5000".
     */
    public static String roundOff(double value) {
        return new BigDecimal(Double.toString(value)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        return a.add(b);
    }

    /**
     * The same amount whatever the scale, e.g. "1000.00" and "1000".
     */
    public static boolean isSame(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) == 0;
    }
}
