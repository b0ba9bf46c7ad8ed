// Stand-in for the maker's analytics sender: events are written to the log instead of sent.
package com.jalvivia.sensorsdata.util;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class SensorsDataService {

    private static final Log LOGGER = LogFactory.getLog(SensorsDataService.class);

    public void track(String distinctId, String event, Map<String, Object> properties) {
        LOGGER.info("sensors track distinctId:{}, event:{}, properties:{}", distinctId, event, properties);
    }
}
