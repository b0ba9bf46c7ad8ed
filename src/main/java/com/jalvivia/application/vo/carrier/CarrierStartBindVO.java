/*
 * Serializable bean holding a mobile number, a carrier code, request and captcha strings and
 * display text. It is exposed only through plain getters and setters that store whatever they are
 * given, null included.
 */
package com.jalvivia.application.vo.carrier;

import java.io.Serializable;

public class CarrierStartBindVO implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable across recompiles, as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 2960963985139695034L;

	private String mobile;
	private Integer carrier;
	/**
	 * pnum and keyboard start as 0 and "0", so a new instance reports them non-null; every other
	 * field starts null.
	 */
	private Integer pnum = 0;
	private String keyboard = "0";
	private String reqSms;
	private String captcha;
	private String reqCaptcha;
	private String[] tips;
    // 顶部提示
    private String headTips;
    // 失败提示
    private String failTips;
    // 失败提示的跳转地址
    private String failTipsUrl;

	public String getHeadTips() {
        return headTips;
    }

    public void setHeadTips(String headTips) {
        this.headTips = headTips;
    }


    public String getFailTips() {
        return failTips;
    }

    public void setFailTips(String failTips) {
        this.failTips = failTips;
    }

    public String getFailTipsUrl() {
        return failTipsUrl;
    }

    public void setFailTipsUrl(String failTipsUrl) {
        this.failTipsUrl = failTipsUrl;
    }

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Integer getCarrier() {
		return carrier;
	}

	public void setCarrier(Integer carrier) {
		this.carrier = carrier;
	}

	public Integer getPnum() {
		return pnum;
	}

	public void setPnum(Integer pnum) {
		this.pnum = pnum;
	}

	public String getKeyboard() {
		return keyboard;
	}

	public void setKeyboard(String keyboard) {
		this.keyboard = keyboard;
	}

	public String getReqSms() {
		return reqSms;
	}

	public void setReqSms(String reqSms) {
		this.reqSms = reqSms;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getReqCaptcha() {
		return reqCaptcha;
	}

	public void setReqCaptcha(String reqCaptcha) {
		this.reqCaptcha = reqCaptcha;
	}

	/**
	 * Returns the stored array itself, and setTips stores the caller's array, so changes made to
	 * it through either side show up in this object.
	 */
	public String[] getTips() {
		return tips;
	}

	public void setTips(String[] tips) {
		this.tips = tips;
	}
}
