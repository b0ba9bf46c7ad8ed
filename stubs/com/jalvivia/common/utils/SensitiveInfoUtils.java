// Stand-in for the maker's common library: masks personal data for display.
package com.jalvivia.common.utils;

public class SensitiveInfoUtils {

    /**
     * Keeps the first three and last four digits, e.g. 13812345678 gives 138****5678.
     */
    public static String mobilePhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "*".repeat(mobile.length() - 7) + mobile.substring(mobile.length() - 4);
    }
}
