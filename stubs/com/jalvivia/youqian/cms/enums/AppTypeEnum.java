// Stand-in for the maker's CMS client library: the apps that CMS content is kept for.
package com.jalvivia.youqian.cms.enums;

public enum AppTypeEnum {

    JIN_YI_DAI,

    JYD_XJDR
}
