// Stand-in for the maker's user service client (reached over RPC in production): the client platforms, by the appClient header value.
package com.jalvivia.xjd.user.client.enums;

public enum PlatformEnum {

    ANDROID("android"),

    IOS("ios"),

    OTHER("other");

    private final String desc;

    PlatformEnum(String desc) {
        this.desc = desc;
    }

    public static PlatformEnum getEnumByDesc(String desc) {
        for (PlatformEnum platform : values()) {
            if (platform.desc.equalsIgnoreCase(desc)) {
                return platform;
            }
        }
        return null;
    }
}
