/*
 * Serializable bean holding six values tied to a verification code: an image code id with its
 * Base64 text, a mobile number, a type, an image verify code and a voice flag, each read and
 * written through a plain getter and setter with no checks.
 */
package com.jalvivia.application.vo.verifycode;

import java.io.Serializable;

public class VerifycodeVO implements Serializable {
    private String imgCodeId;

    private String imgBase64Encoder;

    private String mobile;

    private String type;

    private String imgVerifyCode;

    /**
     * Boxed Boolean, so it stays null until a caller sets it, which differs from an explicit
     * false.
     */
    private Boolean voice;

    public String getImgVerifyCode() {
        return imgVerifyCode;
    }

    public void setImgVerifyCode(String imgVerifyCode) {
        this.imgVerifyCode = imgVerifyCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getVoice() {
        return voice;
    }

    public void setVoice(Boolean voice) {
        this.voice = voice;
    }

    public String getImgCodeId() {
        return imgCodeId;
    }

    public void setImgCodeId(String imgCodeId) {
        this.imgCodeId = imgCodeId;
    }

    public String getImgBase64Encoder() {
        return imgBase64Encoder;
    }

    public void setImgBase64Encoder(String imgBase64Encoder) {
        this.imgBase64Encoder = imgBase64Encoder;
    }
}
