// Stand-in for the maker's user service client (reached over RPC in production): a freeze on a user, for one category or (without one) for all.
package com.jalvivia.xjd.user.client.response;

import java.util.Date;

public class UserFrozen {

    private Integer code;

    private String categoryCode;

    private Date frozenEndDate;

    public UserFrozen(Integer code, String categoryCode, Date frozenEndDate) {
        this.code = code;
        this.categoryCode = categoryCode;
        this.frozenEndDate = frozenEndDate;
    }

    public Integer getCode() {
        return code;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public Date getFrozenEndDate() {
        return frozenEndDate;
    }
}
