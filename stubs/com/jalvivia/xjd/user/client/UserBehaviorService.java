// Stand-in for the maker's user service (reached over RPC in production): push client ids, feedback and wifi sightings of users kept in memory.
package com.jalvivia.xjd.user.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.xjd.user.client.response.UserWifi;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class UserBehaviorService {

    private static final Log LOGGER = LogFactory.getLog(UserBehaviorService.class);

    private final Map<String, String> clientIds = new ConcurrentHashMap<>();

    private final Map<String, List<String>> feedbacks = new ConcurrentHashMap<>();

    private final Map<String, List<UserWifi>> wifis = new ConcurrentHashMap<>();

    public Response<Boolean> updateOrAddUserClientIdByUserCode(String userCode, String clientId) {
        if (StringUtils.isBlank(userCode) || StringUtils.isBlank(clientId)) {
            return Response.fail("userCode和clientId不能为空");
        }
        clientIds.put(userCode, clientId);
        return Response.success(true);
    }

    public Response<Boolean> saveFeedback(String userCode, String title, String content) {
        if (StringUtils.isBlank(userCode) || StringUtils.isBlank(content)) {
            return Response.fail("反馈内容不能为空");
        }
        feedbacks.computeIfAbsent(userCode, key -> new CopyOnWriteArrayList<>()).add(title + "\n" + content);
        LOGGER.info("feedback saved, userCode:{}, title:{}, content:{}", userCode, title, content);
        return Response.success(true);
    }

    public Response<Boolean> addUserWifi(String userCode, UserWifi userWifi) {
        if (StringUtils.isBlank(userCode)) {
            return Response.fail("userCode不能为空");
        }
        wifis.computeIfAbsent(userCode, key -> new CopyOnWriteArrayList<>()).add(userWifi);
        return Response.success(true);
    }
}
