// Stand-in for the maker's CMS client library: where a hotspot is shown.
package com.jalvivia.youqian.cms.enums;

public enum DisplayTypeEnum {

    APP,

    H5
}
