// Stand-in for the maker's CMS user-event service (reached over RPC in production): events kept in memory per user.
package com.jalvivia.youqian.cms.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.youqian.cms.domain.UserEventInfoVO;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class UserEventService {

    private final Map<String, List<UserEventInfoVO>> events = new ConcurrentHashMap<>();

    public Response<Boolean> addUserEvent(UserEventInfoVO event) {
        events.computeIfAbsent(event.getUserCode(), k -> new CopyOnWriteArrayList<>()).add(event);
        return Response.success(true);
    }

    /**
     * Ends the user's open events of this code; answers false when there is none.
     */
    public Response<Boolean> updateUserEventByCodeAndEvent(UserEventInfoVO event) {
        boolean updated = false;
        for (UserEventInfoVO open : events.getOrDefault(event.getUserCode(), Collections.emptyList())) {
            if (open.getEventCode().equals(event.getEventCode()) && open.getEndDate() == null) {
                open.setEndDate(event.getEndDate());
                updated = true;
            }
        }
        return Response.success(updated);
    }
}
