// Stand-in for the maker's CMS client library: hotspot kinds (diversion ads lead to other lenders).
package com.jalvivia.youqian.cms.enums;

public enum HotspotTypeEnum {

    DIVERSION(2);

    private final int type;

    HotspotTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
