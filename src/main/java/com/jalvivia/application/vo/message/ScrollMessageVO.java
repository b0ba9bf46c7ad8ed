/*
 * Wraps the list of main-page messages shown in a scrolling banner, with a readable toString for
 * logging.
 */
package com.jalvivia.application.vo.message;

import com.jalvivia.common.message.MainPageMessage;

import java.io.Serializable;
import java.util.List;

public class ScrollMessageVO implements Serializable {
    private static final long serialVersionUID = -5825539695855364139L;

    private List<MainPageMessage> msgList;

    public List<MainPageMessage> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MainPageMessage> msgList) {
        this.msgList = msgList;
    }

    /**
     * Each element is rendered through its own toString, and an unset list prints as
     * "ScrollMessageVO{msgList=null}".
     */
    @Override
    public String toString() {
        return "ScrollMessageVO{" +
                "msgList=" + msgList +
                '}';
    }
}
