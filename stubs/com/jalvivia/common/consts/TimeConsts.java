// Stand-in for the maker's common library: spans of time, in seconds.
package com.jalvivia.common.consts;

public class TimeConsts {

    public static final Long FIVE_MINUTES = 5 * 60L;

    public static final Long TEN_MINUTES = 10 * 60L;

    public static final Long ONE_MONTH = 30 * 24 * 60 * 60L;
}
