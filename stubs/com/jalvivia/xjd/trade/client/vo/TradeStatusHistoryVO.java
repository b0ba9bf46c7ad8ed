// Stand-in for the maker's trade service (reached over RPC in production): a status a trade entered, and when.
package com.jalvivia.xjd.trade.client.vo;

import com.jalvivia.xjd.trade.common.enums.TradeStatusEnum;

import java.util.Date;

public class TradeStatusHistoryVO {

    private TradeStatusEnum status;

    private Date createdDate;

    public TradeStatusHistoryVO(TradeStatusEnum status, Date createdDate) {
        this.status = status;
        this.createdDate = createdDate;
    }

    public TradeStatusEnum getStatus() {
        return status;
    }

    public Date getCreatedDate() {
        return createdDate;
    }
}
