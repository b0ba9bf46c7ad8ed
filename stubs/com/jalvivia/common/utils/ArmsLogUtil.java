// Stand-in for the maker's monitoring reporter: business events are written to the log.
package com.jalvivia.common.utils;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import org.springframework.stereotype.Component;

@Component
public class ArmsLogUtil {

    private static final Log LOGGER = LogFactory.getLog(ArmsLogUtil.class);

    public void track(String event, String value) {
        LOGGER.info("arms track event:{}, value:{}", event, value);
    }

    public void record(String event, String value) {
        LOGGER.warn("arms record event:{}, value:{}", event, value);
    }
}
