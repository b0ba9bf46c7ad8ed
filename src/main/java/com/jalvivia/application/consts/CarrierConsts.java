/*
 * Holds the constants for carrier authentication: integer carrier codes, the service password
 * hints shown for each carrier, and a five-minute cache time in seconds.
 */
package com.jalvivia.application.consts;

/**
 * 运营商认证常量
 */
public final class CarrierConsts {

    public static final Integer UNKNOW_CARRIER = 0;

    public static final Integer CMCC = 1;

    public static final Integer UNICOM = 2;

    public static final Integer TELECOM = 3;

    public static final String[] tipsCMCC = {"服务密码为6位数字", "忘记服务密码可拨打10086重置"};

    public static final String[] tipsUNICOM = {"服务密码为6位数字", "忘记服务密码可拨打10010重置"};

    public static final String[] tipsTELECOM = {"服务密码为6位数字", "忘记服务密码可拨打10000重置"};

    /**
     * 缓存时间（秒）
     */
    public static final long FIVE_MIN = 5 * 60L;

    private CarrierConsts() {
    }
}
