// Stand-in for the maker's common library: cache lifetimes of order data, in seconds.
package com.jalvivia.common.constant;

public class OrderConsts {

    public static final int CACHE_FIFTEEN_MIN = 15 * 60;

    public static final int CACHE_THREE_HOUR = 3 * 60 * 60;

    public static final int CACHE_TWO_DAYS = 2 * 24 * 60 * 60;
}
