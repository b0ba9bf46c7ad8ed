// Stand-in for the maker's push message centre: every user gets the messages of data/push-messages.json, read marks kept in memory.
package com.jalvivia.msg.push;

import com.alibaba.fastjson.JSON;
import com.jalvivia.msg.ro.PushMsgConditionRequestRO;
import com.jalvivia.msg.ro.PushMsgInfoRO;
import com.jalvivia.msg.utils.Paged;
import com.jalvivia.msg.utils.Result;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class PushMsgService {

    private final List<PushMsgInfoRO> templates;

    private final Map<String, List<PushMsgInfoRO>> userMessages = new ConcurrentHashMap<>();

    private final Map<Long, PushMsgInfoRO> messages = new ConcurrentHashMap<>();

    private final AtomicLong msgIds = new AtomicLong();

    public PushMsgService() throws IOException {
        try (InputStream in = new ClassPathResource("data/push-messages.json").getInputStream()) {
            templates = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8), PushMsgInfoRO.class);
        }
    }

    public Result<Paged<List<PushMsgInfoRO>>> queryPushMsgByCondition(PushMsgConditionRequestRO request) {
        if (StringUtils.isBlank(request.getUserCode())) {
            return Result.fail();
        }
        List<PushMsgInfoRO> all = messagesOf(request.getUserCode());
        int pageSize = request.getPageSize() == null || request.getPageSize() < 1 ? 10 : request.getPageSize();
        int currentPage = request.getCurrentPage() == null || request.getCurrentPage() < 1 ? 1 : request.getCurrentPage();
        int totalPage = (all.size() + pageSize - 1) / pageSize;
        int from = Math.min((currentPage - 1) * pageSize, all.size());
        List<PushMsgInfoRO> page = new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size())));
        return Result.success(new Paged<>(page, currentPage, totalPage));
    }

    public Result<Boolean> readPushMsgs(List<Long> msgIds) {
        for (Long msgId : msgIds) {
            PushMsgInfoRO message = messages.get(msgId);
            if (message != null) {
                message.setStatus(1);
            }
        }
        return Result.success(Boolean.TRUE);
    }

    public Result<Integer> getUnReadPushMsgNum(String userCode) {
        if (StringUtils.isBlank(userCode)) {
            return Result.fail();
        }
        return Result.success((int) messagesOf(userCode).stream().filter(m -> m.getStatus() == 0).count());
    }

    /**
     * The user's own copies of the messages, each with its own id and read mark.
     */
    private List<PushMsgInfoRO> messagesOf(String userCode) {
        return userMessages.computeIfAbsent(userCode, code -> {
            List<PushMsgInfoRO> copies = new ArrayList<>();
            for (PushMsgInfoRO template : templates) {
                PushMsgInfoRO copy = new PushMsgInfoRO();
                copy.setMsgId(msgIds.incrementAndGet());
                copy.setTitle(template.getTitle());
                copy.setContent(template.getContent());
                copy.setData(template.getData());
                copy.setExtData(template.getExtData());
                copy.setCreateTime(template.getCreateTime());
                copy.setStatus(0);
                messages.put(copy.getMsgId(), copy);
                copies.add(copy);
            }
            return copies;
        });
    }
}
