/*
 * Holds the SMS verify code length; the class cannot be instantiated.
 */
package com.jalvivia.application.consts;

/**
 * 验证码常量
 */
public final class VerifycodeConsts {

    /**
     * 短信验证码位数
     */
    public static final int VERIFY_CODE_LENGTH = 6;

    private VerifycodeConsts() {
    }
}
