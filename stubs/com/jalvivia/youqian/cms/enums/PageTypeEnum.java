// Stand-in for the maker's CMS client library: the page a hotspot belongs to.
package com.jalvivia.youqian.cms.enums;

public enum PageTypeEnum {

    ALL(0),

    HOMEPAGE(1),

    AUDITPAGE(2),

    BILLPAGE(3),

    REJECTPAGE(4);

    private final int type;

    PageTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
