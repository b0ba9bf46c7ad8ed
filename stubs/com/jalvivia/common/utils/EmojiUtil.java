// Stand-in for the maker's common library: strips emoji and other characters outside the BMP.
package com.jalvivia.common.utils;

public class EmojiUtil {

    /**
     * Drops every character that takes a surrogate pair (emoji and the like), which a utf8
     * (3-byte) column cannot store.
     */
    public static String filterWideCharacter(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        text.codePoints().filter(Character::isBmpCodePoint).forEach(sb::appendCodePoint);
        return sb.toString();
    }
}
