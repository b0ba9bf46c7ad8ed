package com.jalvivia.application.consts;

/**
 * 用户资料常量，缓存时间单位为秒
 */
public final class UserProfileConsts {

    /**
     * 上传图片大小上限（字节），15M
     */
    public static final Long PICTURE_SIZE = 15L * 1024 * 1024;

    /**
     * 身份证正面 ID Photo 合法性阈值
     */
    public static final Double ID_FRONT_LEGALITY_THRESHOLD = 0.5;

    /**
     * 身份证反面 ID Photo 合法性阈值
     */
    public static final Double ID_BACK_LEGALITY_THRESHOLD = 0.45;

    /**
     * ID Photo + Screen 之和的阈值在 ID Photo 阈值上的增量
     */
    public static final double ID_LEGALITY_THRESHOLD_DIFF = 0.05;

    public static final long ONE_HOUR_CACHE = 60 * 60L;

    public static final long CARRIER_URL_CACHE_ONE_HOUR = 60 * 60L;

    /**
     * 当日次数超限后的缓存时间
     */
    public static final long QUOTA_CACHE_TIME = 24 * 60 * 60L;

    /**
     * 中金快捷支付受理号缓存时间
     */
    public static final long ZJ_PAY_KEY_TIME = 5 * 60L;

    private UserProfileConsts() {
    }
}
