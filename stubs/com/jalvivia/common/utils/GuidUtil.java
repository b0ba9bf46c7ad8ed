// Stand-in for the maker's common library: unique ids.
package com.jalvivia.common.utils;

import java.util.UUID;

public class GuidUtil {

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
