// Stand-in for the maker's user service client (reached over RPC in production): a quota result to record for a user and category.
package com.jalvivia.xjd.user.client.request;

import com.jalvivia.xjd.user.client.enums.UserQuotaEnum;

public class UserQuotaRequest {

    private String userCode;

    private String categoryCode;

    private Double amount;

    private UserQuotaEnum quotaEnum;

    private String dealNo;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public UserQuotaEnum getQuotaEnum() {
        return quotaEnum;
    }

    public void setQuotaEnum(UserQuotaEnum quotaEnum) {
        this.quotaEnum = quotaEnum;
    }

    public void setDealNo(String dealNo) {
        this.dealNo = dealNo;
    }
}
