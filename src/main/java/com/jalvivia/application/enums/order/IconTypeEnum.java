/*
 * Maps order-progress steps to a display label and an icon URL for the user-profile order screens.
 * Codes 0 to 8 form one icon set. Codes 10 to 16 form the XJDR set, whose steps mirror 0 to 6
 * shifted by 10, and code 9 is unused. Several steps reuse the same label or icon, e.g.
 * audit-pending and audit-rejected share one image.
 */
package com.jalvivia.application.enums.order;

public enum IconTypeEnum {
    //订单
    ORDER_INIT(0, "提交申请","https://assets.example/userprofile/order/v2/ic_submit_application.png"),

    ORDER_ADUIT_INIT(1, "系统审核","https://assets.example/userprofile/order/v2/ic_audit_init.png"),

    ORDER_PAY_INIT(2, "打款到账","https://assets.example/userprofile/order/v2/ic_transfer_money_int.png"),

    ORDER_AUDIT_PASS(3, "审核通过","https://assets.example/userprofile/order/v2/ic_audit_passed.png"),

    ORDER_AUDIT_NOT_PASS(4, "审核不通过","https://assets.example/userprofile/order/v2/ic_audit_init.png"),

    ORDER_PAY_FAIL(5, "打款失败","http://assets.example/userprofile/order/v2/ic_transfer_money_failed.png"),

    /**
     * Has the same label as code 2, so only the icon tells the pending and paid-out states apart.
     */
    ORDER_PAY_SUCCESS(6, "打款到账","https://assets.example/userprofile/order/v2/ic_transfer_money_succeed.png"),
    
    /**
     * Codes 7 and 8 share a label and differ only by a grey versus a blue icon for the unpaid and
     * paid states.
     */
    ORDER_SERVICE_FEE_NOT_PAID(7, "支付服务费","https://assets.example/userprofile/V4/payserviceing-gray@3x.png"),
    
    ORDER_SERVICE_FEE_PAID(8, "支付服务费","https://assets.example/userprofile/V4/payserviceed-blue@3x.png"),
    
    //订单
    ORDER_INIT_XJDR(10, "提交申请","https://assets.example/userprofile/V4/submited-blue@3x.png"),

    ORDER_ADUIT_INIT_XJDR(11, "系统审核","https://assets.example/userprofile/V4/auditing-gray@3x.png"),

    ORDER_PAY_INIT_XJDR(12, "打款到账","https://assets.example/userprofile/V4/ariving-gray@3x.png"),

    ORDER_AUDIT_PASS_XJDR(13, "审核通过","https://assets.example/userprofile/V4/audited-blue@3x.png"),

    ORDER_AUDIT_NOT_PASS_XJDR(14, "审核不通过","https://assets.example/userprofile/V4/auditing-gray@3x.png"),

    ORDER_PAY_FAIL_XJDR(15, "打款失败","https://assets.example/userprofile/V4/ariving-gray@3x.png"),

    ORDER_PAY_SUCCESS_XJDR(16, "打款到账","https://assets.example/userprofile/V4/arrived-blue@3x.png"),
    ;
    /**
     * No method here maps a code back to its constant; any lookup by code has to iterate values().
     */
    private Integer code;

    IconTypeEnum(Integer code, String name,String url) {
        this.code = code;
        this.name = name;
        this.url = url;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Like the other setters, this changes the single shared constant for the whole JVM, not a
     * copy.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
