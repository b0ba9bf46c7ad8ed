/*
 * Posts form data to the risk history data service, whose base URL comes from the Apollo setting
 * jalnoza.risk.url, and returns the raw response text.
 */
package com.jalvivia.application.utils;

import com.ctrip.framework.apollo.Config;
import com.ctrip.framework.apollo.spring.annotation.ApolloConfig;
import com.jalvivia.common.utils.HttpUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 调用风控历史数据服务，地址取配置 jalnoza.risk.url
 */
@Component
public class JalnozaDataUtil {

    private static final Log LOGGER = LogFactory.getLog(JalnozaDataUtil.class);

    @ApolloConfig
    private Config config;

    /**
     * 把 body 以表单参数 POST 到 风控地址 + path，返回应答原文（JSON 的 Response）
     */
    public String getRiskDecisonResult(String path, Map body) {
        String url = config.getProperty("jalnoza.risk.url", "") + path;
        String result = HttpUtil.postPage(url, body);
        // The full URL and the whole response body go to the info log on every call.
        LOGGER.info("风控数据查询，url:{}，result:{}", url, result);
        return result;
    }
}
