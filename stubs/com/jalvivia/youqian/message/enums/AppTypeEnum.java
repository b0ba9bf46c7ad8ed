// Stand-in for the maker's message client library: the apps that messages are sent for.
package com.jalvivia.youqian.message.enums;

public enum AppTypeEnum {

    YOU_QIAN(1);

    private final Integer type;

    AppTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
