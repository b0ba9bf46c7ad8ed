// Stand-in for the maker's user service client (reached over RPC in production): the kinds of credit authorisation.
package com.jalvivia.xjd.user.client.enums;

public enum CreditAuthTypeEnum {

    ZM
}
