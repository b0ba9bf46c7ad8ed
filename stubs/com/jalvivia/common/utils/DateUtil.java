// Stand-in for the maker's common library: date formatting, parsing and differences (local time zone).
package com.jalvivia.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getDatePattern() {
        return DATE_PATTERN;
    }

    /**
     * The date as yyyy-MM-dd; null for null.
     */
    public static String getDate(Date date) {
        return getDate(date, DATE_PATTERN);
    }

    /**
     * Today in the pattern.
     */
    public static String getDate(String pattern) {
        return getDate(new Date(), pattern);
    }

    public static String getDate(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Parses the text with the pattern; null when the text is null or does not match.
     */
    public static Date getDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getDateTime(String pattern, Date date) {
        return getDate(date, pattern);
    }

    /**
     * The date cut down to what the pattern keeps, e.g. yyyy-MM-dd gives the start of its day.
     */
    public static Date getPatternDate(Date date, String pattern) {
        return getDate(getDate(date, pattern), pattern);
    }

    public static String convertDateToString(Date date) {
        return getDate(date, DATE_PATTERN);
    }

    public static String convertPointDateToString(Date date) {
        return getDate(date, "yyyy.MM.dd");
    }

    /**
     * True when the first yyyy-MM-dd date is before the second.
     */
    public static boolean compareDate(String date1, String date2) {
        Date first = getDate(date1, DATE_PATTERN);
        Date second = getDate(date2, DATE_PATTERN);
        return first != null && second != null && first.before(second);
    }

    public static Date addDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 23:59:59.999 of the date's day.
     */
    public static Date getDateWithLargestHMS(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * Calendar days from the second date to the first (first minus second): positive when the
     * first is on a later day, 0 on the same day whatever the hours.
     */
    public static int diffDate(Date date1, Date date2) {
        return (int) ChronoUnit.DAYS.between(toLocalDate(date2), toLocalDate(date1));
    }

    /**
     * Calendar days between the two dates, never negative.
     */
    public static int countDays(Date date1, Date date2) {
        return Math.abs(diffDate(date1, date2));
    }

    /**
     * Whole seconds of first minus second.
     */
    public static int diffDateToSecond(Date date1, Date date2) {
        return (int) (diffDateToMillis(date1, date2) / 1000);
    }

    public static long diffDateToMillis(Date date1, Date date2) {
        return date1.getTime() - date2.getTime();
    }

    public static String getYears(Date date) {
        return getDate(date, "yyyy");
    }

    /**
     * The month number without a leading zero, e.g. 3.
     */
    public static String getMonth(Date date) {
        return getDate(date, "M");
    }

    /**
     * The day of the month, two digits, e.g. 05.
     */
    public static String getDays(Date date) {
        return getDate(date, "dd");
    }

    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static LocalDate toLocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
