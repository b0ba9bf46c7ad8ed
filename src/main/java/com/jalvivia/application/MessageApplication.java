/*
 * Adapts the push-message service to client view objects. It covers three jobs: a page of a user's
 * messages, marking messages as read, and an unread-count notice. Each method builds a request,
 * calls PushMsgService and maps its Result. A failed or empty result produces a view object with
 * nothing set rather than an exception.
 */
package com.jalvivia.application;

import com.alibaba.fastjson.JSON;
import com.jalvivia.application.enums.MessageTypeEnum;
import com.jalvivia.application.vo.message.MessageListInfoVO;
import com.jalvivia.application.vo.message.MessageListVO;
import com.jalvivia.application.vo.message.NotifyMessageVO;
import com.jalvivia.common.api.Page;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.msg.push.PushMsgService;
import com.jalvivia.msg.ro.PushMsgConditionRequestRO;
import com.jalvivia.msg.ro.PushMsgInfoRO;
import com.jalvivia.msg.utils.Paged;
import com.jalvivia.msg.utils.Result;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MessageApplication {

    @Autowired
    private PushMsgService pushMsgService;

    /**
     * 用户消息列表信息
     *
     * @return
     */
    public MessageListInfoVO getUserMessageList(String userCode, Page page) {

        // This object is returned untouched when the service fails or the page is empty, so in
        // those cases messages and hasNextPage are never set.
        MessageListInfoVO messageListInfoVO = new MessageListInfoVO();

        PushMsgConditionRequestRO pushMsgConditionRequestRO = new PushMsgConditionRequestRO();
        pushMsgConditionRequestRO.setUserCode(userCode);
        // page must not be null; only its current page and page size are passed to the service.
        pushMsgConditionRequestRO.setCurrentPage(page.getCurrentPage());
        pushMsgConditionRequestRO.setPageSize(page.getPageSize());
        Result<Paged<List<PushMsgInfoRO>>> result = pushMsgService.queryPushMsgByCondition(pushMsgConditionRequestRO);

        if (!result.isSuccess()) {
            return messageListInfoVO;
        }
        Paged<List<PushMsgInfoRO>> messagePage = result.getData();

        List<MessageListVO> messageList = new ArrayList<>();

        // The list built just above is dropped on this path, so an empty page and a null page give
        // the same reply.
        if (null == messagePage || CollectionUtils.isEmpty(messagePage.getData())) {
            return messageListInfoVO;
        }

        for (PushMsgInfoRO message : messagePage.getData()) {
            MessageListVO vo = new MessageListVO();
            //处理data中的数据
            Map<String, Object> map = Maps.newHashMap();
            map.put("title", message.getTitle());
            map.put("content", message.getContent());
            map.put("data", message.getData());
            map.put("extData", message.getExtData());
            // The client receives title, content, data and extData packed as one JSON string;
            // extData is also copied to its own field below.
            vo.setData(JSON.toJSONString(map));

            vo.setExtData(message.getExtData());
            vo.setMessageID(message.getMsgId());
            vo.setGmtCreate(DateUtil.getDate(message.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            // Only status 1 counts as read; every other status value is shown as unread.
            vo.setRead(message.getStatus() == 1);
            messageList.add(vo);
        }

        messageListInfoVO.setMessages(messageList);
        // More pages remain while the total exceeds the current page: page 2 of 3 gives true, page
        // 3 of 3 gives false.
        messageListInfoVO.setHasNextPage(messagePage.getTotalPage() > messagePage.getCurrentPage());

        return messageListInfoVO;
    }

    /**
     * 用户读消息
     *
     * @param messageIds
     */
    public void readUserMessages(String messageIds) {

        // messageIds is a non-null comma-separated string, so "12,15" becomes [12, 15].
        // Lists.transform returns a lazy view, so a piece that is not a number throws
        // NumberFormatException only when the service reads the list.
        List<Long> msgIds = Lists.transform(Lists.newArrayList(messageIds.split(",")), new Function<String, Long>() {
            @Override
            public Long apply(String input) {
                return Long.valueOf(input);
            }
        });

        pushMsgService.readPushMsgs(msgIds);
    }

    /**
     * 未读推送消息提醒
     *
     * @param userCode
     * @return
     */
    public NotifyMessageVO notifylist(String userCode) {

        NotifyMessageVO notifyMessageVO = new NotifyMessageVO();

        Result<Integer> result = pushMsgService.getUnReadPushMsgNum(userCode);

        // The notice is filled only for a successful, non-null, positive count, so zero unread
        // messages and a service failure both return a blank notice.
        if (result.isSuccess() && result.getData() != null && result.getData() > 0) {
            notifyMessageVO.setType(MessageTypeEnum.PUSH.getCode());
            notifyMessageVO.setUnread(Boolean.TRUE);
            notifyMessageVO.setUnreadNumber(String.valueOf(result.getData()));
        }

        return notifyMessageVO;
    }

}
