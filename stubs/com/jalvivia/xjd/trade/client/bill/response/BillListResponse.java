// Stand-in for the maker's trade service (reached over RPC in production): the bills of a query, by trade and period.
package com.jalvivia.xjd.trade.client.bill.response;

import com.jalvivia.xjd.trade.client.vo.BillVO;

import java.util.List;

public class BillListResponse {

    private List<BillVO> billList;

    public BillListResponse(List<BillVO> billList) {
        this.billList = billList;
    }

    public List<BillVO> getBillList() {
        return billList;
    }
}
