/*
 * Carries one page of message entries and a flag for whether a further page exists. Both fields
 * start non-null, so an unfilled instance reads as an empty last page.
 */
package com.jalvivia.application.vo.message;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.ListUtils;

public class MessageListInfoVO implements Serializable {
    private static final long serialVersionUID = -5127755639367343013L;

    /**
     * 是否有下一页
     */
    private Boolean hasNextPage = Boolean.FALSE;

    /**
     * 消息类表
     */
    private List<MessageListVO> messages = ListUtils.EMPTY_LIST;

    public Boolean getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(Boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * The default list is the shared immutable empty list from Commons Collections, so adding
     * through this getter fails until setMessages installs a mutable list.
     */
    public List<MessageListVO> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageListVO> messages) {
        this.messages = messages;
    }
}
