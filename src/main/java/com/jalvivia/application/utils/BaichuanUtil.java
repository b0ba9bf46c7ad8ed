/*
 * Records that an IM account is being opened for a user code by writing a log entry; no remote
 * call is made.
 */
package com.jalvivia.application.utils;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

/**
 * 百川IM账号开通。不接第三方，只记日志
 */
public class BaichuanUtil {

    private static final Log LOGGER = LogFactory.getLog(BaichuanUtil.class);

    private BaichuanUtil() {
    }

    /**
     * 以 userCode 为IM账号开通百川权限，失败不影响注册登录
     */
    public static void addBaichuanUser(String userCode) {
        // A null or empty code is logged as a warning and skipped, so the method never throws on
        // missing input.
        if (userCode == null || userCode.isEmpty()) {
            LOGGER.warn("百川IM账号开通跳过，userCode为空");
            return;
        }
        LOGGER.info("百川IM账号开通，userid:{}", userCode);
    }
}
