// Stand-in for the maker's user service client (reached over RPC in production): a user's quota in one category.
package com.jalvivia.xjd.user.client.response;

import com.jalvivia.xjd.user.client.enums.UserQuotaEnum;
import java.util.Date;

public class UserQuotaResponse {

    private UserQuotaEnum userQuotaEnum;

    private Double quota;

    private Date modifiedTime;

    public UserQuotaResponse(UserQuotaEnum userQuotaEnum, Double quota, Date modifiedTime) {
        this.userQuotaEnum = userQuotaEnum;
        this.quota = quota;
        this.modifiedTime = modifiedTime;
    }

    public UserQuotaEnum getUserQuotaEnum() {
        return userQuotaEnum;
    }

    public Double getQuota() {
        return quota;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }
}
