package com.jalvivia.application.enums;

/**
 * 首页借款状态，code 返回给客户端
 */
public enum BorrowStatusEnum {
    AWAIT_BORROW(1), // 待借款
    PENDING(2), // 审批中
    REPAY(3), // 待还款
    REFUSE(4), // 已拒绝
    PENDING_FAILD(5), // 放款失败
    SERVICE(6), // 待支付服务费
    SERVICE_NOT_PAY(7), // 服务费逾期未支付
    ;

    private int code;

    BorrowStatusEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
