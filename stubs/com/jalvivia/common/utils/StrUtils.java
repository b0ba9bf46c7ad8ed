// Stand-in for the maker's common library: Chinese numerals, money in capitals, card number check.
package com.jalvivia.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StrUtils {

    private static final String[] NUMBERS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private static final String[] UNITS = {"", "十", "百", "千"};

    private static final String[] CAPITAL_NUMBERS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};

    private static final String[] CAPITAL_UNITS = {"", "拾", "佰", "仟"};

    private static final String[] CAPITAL_SECTIONS = {"", "万", "亿", "万亿"};

    /**
     * A number below 10000 in Chinese numerals, e.g. 12 gives 十二, 2024 gives 二千零二十四.
     */
    public static String sectionTOChinese(int section) {
        if (section == 0) {
            return NUMBERS[0];
        }
        String text = section(section, NUMBERS, UNITS);
        return section >= 10 && section < 20 ? text.substring(1) : text;
    }

    /**
     * The full English month name, e.g. March.
     */
    public static String date2EnglishMonth(Date date) {
        return new SimpleDateFormat("MMMM", Locale.ENGLISH).format(date);
    }

    /**
     * A money amount in Chinese capitals, e.g. 1000.5 gives 壹仟元伍角.
     */
    public static String digitUppercase(double amount) {
        long cents = new BigDecimal(Double.toString(Math.abs(amount))).setScale(2, RoundingMode.HALF_UP)
                .movePointRight(2).longValue();
        long yuan = cents / 100;
        StringBuilder sb = new StringBuilder(amount < 0 ? "负" : "");
        int length = sb.length();
        boolean zero = false;
        for (int i = CAPITAL_SECTIONS.length - 1; i >= 0; i--) {
            int part = (int) (yuan / (long) Math.pow(10000, i) % 10000);
            if (part == 0) {
                zero = sb.length() > length;
                continue;
            }
            if (sb.length() > length && (zero || part < 1000)) {
                sb.append(CAPITAL_NUMBERS[0]);
            }
            sb.append(section(part, CAPITAL_NUMBERS, CAPITAL_UNITS)).append(CAPITAL_SECTIONS[i]);
            zero = false;
        }
        if (sb.length() > length) {
            sb.append("元");
        }
        int jiao = (int) (cents / 10 % 10);
        int fen = (int) (cents % 10);
        if (jiao == 0 && fen == 0) {
            return sb.length() == length ? "零元整" : sb.append("整").toString();
        }
        if (jiao > 0) {
            sb.append(CAPITAL_NUMBERS[jiao]).append("角");
        } else if (sb.length() > length) {
            sb.append(CAPITAL_NUMBERS[0]);
        }
        if (fen > 0) {
            sb.append(CAPITAL_NUMBERS[fen]).append("分");
        }
        return sb.toString();
    }

    /**
     * A bank card number of 15 to 19 digits whose last digit passes the Luhn check.
     */
    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * Reads 1..9999 with the given digits and units, putting one zero for each run of zero digits
     * between non-zero ones.
     */
    private static String section(int number, String[] digits, String[] units) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int unit = 3; unit >= 0; unit--) {
            int digit = number / (int) Math.pow(10, unit) % 10;
            if (digit == 0) {
                zero = sb.length() > 0;
                continue;
            }
            if (zero) {
                sb.append(digits[0]);
                zero = false;
            }
            sb.append(digits[digit]).append(units[unit]);
        }
        return sb.toString();
    }
}
