/*
 * Holds one product constant: the minimum borrowable amount, in yuan.
 */
package com.jalvivia.application.consts;

public class ProductConsts {

    /**
     * 最低可借金额(元)，额度低于此值时不展示借款金额列表
     */
    public static final double MIN_BORROW_AMOUNT = 500D;
}
