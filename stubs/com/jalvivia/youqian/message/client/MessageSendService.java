// Stand-in for the maker's message service (voice verify codes): logs the text it would send.
package com.jalvivia.youqian.message.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import org.springframework.stereotype.Component;

@Component
public class MessageSendService {

    private static final Log LOGGER = LogFactory.getLog(MessageSendService.class);

    public Response<Boolean> sendVoiceVerifyByDaYu(String mobile, String verifyCode) {
        LOGGER.info("voice code {} to {}", verifyCode, mobile);
        return Response.success(true);
    }
}
