/*
 * Backs a repayment detail view with one summary record and its list of instalment orders.
 */
package com.jalvivia.application.vo.order;

import java.util.List;

import org.apache.commons.collections.ListUtils;

public class RepaymentDetailVO {

    /* 详情页面的历史订单展示 */
    private RepaymentRecordVO profileOrder;

    /* 详情页面的分期订单展示 */
    private List<DetailOrderVO> detailOrders = ListUtils.EMPTY_LIST;

    public RepaymentRecordVO getProfileOrder() {
        return profileOrder;
    }

    public void setProfileOrder(RepaymentRecordVO profileOrder) {
        this.profileOrder = profileOrder;
    }


    /**
     * The default is the shared immutable empty list from Commons Collections. A caller that adds
     * to the returned list before calling setDetailOrders gets an UnsupportedOperationException.
     */
    public List<DetailOrderVO> getDetailOrders() {
        return detailOrders;
    }

    public void setDetailOrders(List<DetailOrderVO> detailOrders) {
        this.detailOrders = detailOrders;
    }
}
