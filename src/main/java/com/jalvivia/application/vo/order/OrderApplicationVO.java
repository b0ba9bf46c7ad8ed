/*
 * Wraps a list of loan application rows with a paid flag and a total count. The total is set on
 * its own and is not derived from the size of orderList. All three fields start null.
 */
package com.jalvivia.application.vo.order;

import java.util.List;

public class OrderApplicationVO {

    private Boolean paid;

    private Integer totality;

    private List<OrderPayApplicationVO> orderList;

    public Boolean getPaid() {
        return paid;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public Integer getTotality() {
        return totality;
    }

    public void setTotality(Integer totality) {
        this.totality = totality;
    }

    public List<OrderPayApplicationVO> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderPayApplicationVO> orderList) {
        this.orderList = orderList;
    }
}
