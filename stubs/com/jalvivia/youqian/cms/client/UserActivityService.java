// Stand-in for the maker's CMS activity service (reached over RPC in production): records kept in memory per user.
package com.jalvivia.youqian.cms.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.youqian.cms.domain.UserActivityRecordVO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class UserActivityService {

    private final Map<String, List<UserActivityRecordVO>> records = new ConcurrentHashMap<>();

    public Response<Boolean> recordUserActivity(UserActivityRecordVO record) {
        records.computeIfAbsent(record.getUserCode(), k -> new CopyOnWriteArrayList<>()).add(record);
        return Response.success(true);
    }
}
