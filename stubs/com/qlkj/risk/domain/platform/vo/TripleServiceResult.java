// Stand-in for the risk platform client: the answer of a third-party service.
package com.qlkj.risk.domain.platform.vo;

public class TripleServiceResult {

    private final boolean success;

    private final String msg;

    private final Object data;

    public TripleServiceResult(boolean success, String msg, Object data) {
        this.success = success;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
