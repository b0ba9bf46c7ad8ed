// Stand-in for the maker's user service client (reached over RPC in production): the channel that a new user came from.
package com.jalvivia.xjd.user.client.request;

public class UserBehaviorRO {

    private String channelCode;

    private String channelDetailCode;

    private Integer isNewAdd;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelDetailCode(String channelDetailCode) {
        this.channelDetailCode = channelDetailCode;
    }

    public Integer getIsNewAdd() {
        return isNewAdd;
    }

    public void setIsNewAdd(Integer isNewAdd) {
        this.isNewAdd = isNewAdd;
    }
}
