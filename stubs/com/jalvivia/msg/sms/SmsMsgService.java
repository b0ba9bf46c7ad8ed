// Stand-in for the maker's SMS sender: logs the message it would send (bizCode template with its replaceParam values).
package com.jalvivia.msg.sms;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.ro.SingleSmsSendRequestRO;
import com.jalvivia.msg.utils.Result;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class SmsMsgService {

    private static final Log LOGGER = LogFactory.getLog(SmsMsgService.class);

    public Result<Boolean> send(SingleSmsSendRequestRO request) {
        if (StringUtils.isBlank(request.getPhone()) || StringUtils.isBlank(request.getBizCode())) {
            return Result.fail();
        }
        LOGGER.info("SMS to {} (type {}, template {}): {}", request.getPhone(), request.getType(), request.getBizCode(), request.getReplaceParam());
        return Result.success(Boolean.TRUE);
    }
}
