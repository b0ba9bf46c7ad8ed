// Stand-in for the maker's user service client (reached over RPC in production): the states of a bound bank card.
package com.jalvivia.xjd.user.client.enums;

public enum BindCardValidStatusEnum {

    valid_suc(1),

    valid_rebind(2);

    private final Integer status;

    BindCardValidStatusEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
