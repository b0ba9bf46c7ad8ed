/*
 * Lists the client route strings that home page buttons jump to.
 */
package com.jalvivia.application.enums;

/**
 * 首页按钮跳转路由
 */
public enum HomeRouteEnum {
    /**
     * Each jumpUrl is an in-app route. Only CREDIT_FREEZE_POP has %s placeholders, so it alone
     * must go through String.format before use; the others are used as they are.
     */
    LONGIN("APP/CLViewControllerLogin"),
    /**
     * 弹窗，依次填入标题、内容、按钮文字
     */
    CREDIT_FREEZE_POP("APP/CLViewControllerAlert?title=%s&content=%s&button=%s"),
    USER_PROFILE("APP/CLViewControllerUserDataList"),
    BORROW_CONFIRM("APP/CLViewControllerBorrowConfirm"),
    BORROW_DETAIL("APP/CLViewControllerBorrowDetail"),
    REBIND_BANK_CARD("APP/CLViewControllerUserBankCard"),
    REPAY_BANK_CARD("APP/CLViewControllerRepayment"),
    USER_PAY_SERVICE("APP/CLViewControllerPayServiceFee"),
    ;

    private String jumpUrl;

    HomeRouteEnum(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
