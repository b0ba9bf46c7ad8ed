/*
 * Holds one page of repayment records with a next-page flag and a hasRepayOrder flag, both FALSE
 * by default so neither reads as null.
 */
package com.jalvivia.application.vo.order;

import com.jalvivia.common.api.ResponseData;

import java.util.List;

import org.apache.commons.collections.ListUtils;

public class RepaymentRecordsVO implements ResponseData{

    private Boolean hasNextPage = Boolean.FALSE; //是否有有下一页，true为有，false为否

    private Boolean hasRepayOrder=Boolean.FALSE;

    /**
     * Defaults to the shared immutable empty list from Commons Collections. The list is non-null,
     * but it must be replaced through setRepaymentRecords before anything is added to it.
     */
    private List<RepaymentRecordVO> repaymentRecords = ListUtils.EMPTY_LIST; //订单信息

    public Boolean getHasRepayOrder() {
        return hasRepayOrder;
    }

    public void setHasRepayOrder(Boolean hasRepayOrder) {
        this.hasRepayOrder = hasRepayOrder;
    }

    public Boolean getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(Boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<RepaymentRecordVO> getRepaymentRecords() {
        return repaymentRecords;
    }

    public void setRepaymentRecords(List<RepaymentRecordVO> repaymentRecords) {
        this.repaymentRecords = repaymentRecords;
    }
}
