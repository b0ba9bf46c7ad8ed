// Stand-in for the maker's user service client (reached over RPC in production): the states of a user's quota evaluation.
package com.jalvivia.xjd.user.client.enums;

public enum UserQuotaEnum {

    NOT_EVALUATED,

    PASS,

    CREDIT_SCORE_LACK,

    NEED_WAIT_MONTH
}
