/*
 * Wraps payment-initiation data in two parts: an untyped payInfo payload and a separate URL
 * string.
 */
package com.jalvivia.application.vo.order;

import java.io.Serializable;

public class PayInfoResponseVO implements Serializable {
    private static final long serialVersionUID = 826716286356376501L;

    /**
     * Typed as Object, so any payload fits. Java serialization of this class fails unless the
     * stored object is itself Serializable.
     */
    private Object payInfo;
    private String lianlianwrapurl;


    public Object getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(Object payInfo) {
        this.payInfo = payInfo;
    }

    public String getLianlianwrapurl() {
        return lianlianwrapurl;
    }

    public void setLianlianwrapurl(String lianlianwrapurl) {
        this.lianlianwrapurl = lianlianwrapurl;
    }
}
