/*
 * Wraps one untyped sign-info object, which is set through the constructor or the setter and
 * returned unchanged, so callers must cast it themselves.
 */
package com.jalvivia.application.vo.userProfile;

public class BindLLCardSignInfoVO {

    private Object bindSignInfo;

    public BindLLCardSignInfoVO(Object bindSignInfo) {
        this.bindSignInfo = bindSignInfo;
    }


    public Object getBindSignInfo() {
        return bindSignInfo;
    }


    public void setBindSignInfo(Object bindSignInfo) {
        this.bindSignInfo = bindSignInfo;
    }
}
