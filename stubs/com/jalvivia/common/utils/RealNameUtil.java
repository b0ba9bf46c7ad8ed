// Stand-in for the maker's common library: masks a person's name and identity number for display.
package com.jalvivia.common.utils;

public class RealNameUtil {

    /**
     * Keeps the family name (first character), e.g. 张三丰 gives 张**.
     */
    public static String hidden(String name) {
        if (name == null || name.length() < 2) {
            return name;
        }
        return name.charAt(0) + "*".repeat(name.length() - 1);
    }

    /**
     * Keeps the first and last four characters, e.g. 1101**********123X.
     */
    public static String hiddenIdentityNo(String identityNo) {
        if (identityNo == null || identityNo.length() <= 8) {
            return identityNo;
        }
        return identityNo.substring(0, 4) + "*".repeat(identityNo.length() - 8)
                + identityNo.substring(identityNo.length() - 4);
    }
}
