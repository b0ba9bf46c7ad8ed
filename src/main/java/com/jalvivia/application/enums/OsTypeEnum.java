/*
 * Translates appClient values into the flagChnl payment channel code.
 */
package com.jalvivia.application.enums;

/**
 * 支付渠道来源标识(flagChnl)，desc 为请求的 appClient
 */
public enum OsTypeEnum {
    ANDROID("0", "android"),
    IOS("1", "ios"),
    H5("2", "h5"),
    /**
     * H5 and WAP share code "2", so h5 and wap clients get the same flag.
     */
    WAP("2", "wap"),
    ;

    private String code;
    private String desc;

    OsTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * appClient 对应的渠道标识，不区分大小写；未知的返回 null
     */
    public static String getByDesc(String desc) {
        for (OsTypeEnum osTypeEnum : values()) {
            // equalsIgnoreCase returns false for null, so a null appClient falls through to the
            // null return.
            if (osTypeEnum.desc.equalsIgnoreCase(desc)) {
                return osTypeEnum.code;
            }
        }
        return null;
    }
}
