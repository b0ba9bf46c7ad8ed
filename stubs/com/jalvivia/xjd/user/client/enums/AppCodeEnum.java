// Stand-in for the maker's user service client (reached over RPC in production): the app a call is made for.
package com.jalvivia.xjd.user.client.enums;

public enum AppCodeEnum {

    QSYQ
}
