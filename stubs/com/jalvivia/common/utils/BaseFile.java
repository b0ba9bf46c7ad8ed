// Stand-in for the maker's common library: file name helpers.
package com.jalvivia.common.utils;

public class BaseFile {

    /**
     * The extension after the last dot, without the dot; "" when there is none.
     */
    public static String getFileExt(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
