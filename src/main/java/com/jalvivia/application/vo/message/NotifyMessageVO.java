/*
 * Holds the unread badge state for one message type: the type code, an unread flag that starts
 * false, and the unread count kept as display text rather than as a number.
 */
package com.jalvivia.application.vo.message;

import java.io.Serializable;

public class NotifyMessageVO implements Serializable {

    private static final long serialVersionUID = -3561170859180328405L;

    /**
     * 消息类型
     */
    private Integer type;

    /**
     * 是否有未读，true为有未读
     */
    private Boolean unread = Boolean.FALSE;

    /**
     * 未读数，达到100条显示99
     */
    private String unreadNumber;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getUnread() {
        return unread;
    }

    public void setUnread(Boolean unread) {
        this.unread = unread;
    }

    public String getUnreadNumber() {
        return unreadNumber;
    }

    /**
     * The text is stored exactly as given, and no capping of large counts happens here.
     */
    public void setUnreadNumber(String unreadNumber) {
        this.unreadNumber = unreadNumber;
    }

}
