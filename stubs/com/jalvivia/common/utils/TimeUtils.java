// Stand-in for the maker's common library: parsing of time strings.
package com.jalvivia.common.utils;

import java.util.Date;

public class TimeUtils {

    /**
     * Parses the text with the pattern; null when it does not match.
     */
    public static Date getDateByStr(String text, String pattern) {
        return DateUtil.getDate(text, pattern);
    }
}
