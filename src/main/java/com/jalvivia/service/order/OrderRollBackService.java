/*
 * Reads the finance repayment, order history, order detail and order IDs of an OrderTransact in
 * that order, but every branch body is empty, so the call changes nothing.
 */
package com.jalvivia.service.order;

import com.jalvivia.application.vo.order.OrderTransact;

import org.springframework.stereotype.Component;

@Component
public class OrderRollBackService {

    /**
     * orderTransact must be non-null because its getters are called directly.
     */
    public void transactRollBack(OrderTransact orderTransact){
        if(orderTransact.getFinanceRepaymentId()!=null){
        }
        if(orderTransact.getOrderHistoryId()!=null){
        }
        if(orderTransact.getOrderDetailId()!=null){
        }
        if(orderTransact.getOrderId()!=null){
        }
    }
}
