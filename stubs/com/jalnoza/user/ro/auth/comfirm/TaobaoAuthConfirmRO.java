// Stand-in for the maker's user centre: the Taobao part of a credit authorisation confirmation.
package com.jalnoza.user.ro.auth.comfirm;

public class TaobaoAuthConfirmRO {

    private String userCode;

    private String dataUrl;

    private String accessId;

    private Integer orignalStatus;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setOrignalStatus(Integer orignalStatus) {
        this.orignalStatus = orignalStatus;
    }
}
