// Stand-in for the maker's common library: null-safe string checks.
package com.jalvivia.common.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Empty also when the string holds only white space.
     */
    public static boolean isStringEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }
}
