/*
 * Reads home page scroll messages from a JSON file in OSS through RetryOSSService and parses them
 * into MainPageMessage objects. Any failure becomes an empty list, so the home page never errors
 * because of this file.
 */
package com.jalvivia.application.utils;

import com.alibaba.fastjson.JSON;
import com.jalvivia.common.message.MainPageMessage;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.service.oss.RetryOSSService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 首页滚动消息的备用来源：OSS 上的 JSON 文件，格式 [{"msg":"..."}]
 */
@Component
public class JsonMessageUtils {
    private static final Log LOGGER = LogFactory.getLog(JsonMessageUtils.class);

    private static final String MESSAGE_FILE = "message/mainPageMessage.json";

    @Autowired
    private RetryOSSService retryOSSService;

    /**
     * 读取失败或文件为空时返回空列表，不抛异常，首页照常展示
     */
    public List<MainPageMessage> readOSSMessage() {
        try {
            String content = retryOSSService.getFileContent(MESSAGE_FILE);
            // A blank file skips parsing and falls through to the empty list. Malformed JSON
            // throws inside the try block and is logged as a warning with only the exception
            // message.
            if (StringUtils.isNotBlank(content)) {
                return JSON.parseArray(content, MainPageMessage.class);
            }
        } catch (Exception e) {
            LOGGER.warn("读取首页消息文件失败,file:{},e:{}", MESSAGE_FILE, e.getMessage());
        }
        return new ArrayList<>();
    }
}
