// Stand-in for the maker's CMS client library: where a banner is shown.
package com.jalvivia.youqian.cms.enums;

public enum LocationTypeEnum {

    APP,

    H5
}
