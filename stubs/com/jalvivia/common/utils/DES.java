// Stand-in for the maker's common library: the Base64 step of its codec (the only part callers use).
package com.jalvivia.common.utils;

import java.util.Base64;

public class DES {

    /**
     * Decodes Base64 text such as an image sent by a face-check service; line breaks are allowed.
     */
    public static byte[] base64Decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
