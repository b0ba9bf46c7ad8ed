/*
 * One row of the push message list: id, message text, extra data, creation time as a string, and a
 * read flag.
 */
package com.jalvivia.application.vo.message;

/**
 * 推送消息列表项
 */
public class MessageListVO {

    private Long messageID;

    private String data;

    private String extData;

    private String gmtCreate;

    /**
     * A boxed Boolean, so it can be null when the read state was never set, which is different
     * from false.
     */
    private Boolean read;

    public Long getMessageID() {
        return messageID;
    }

    public void setMessageID(Long messageID) {
        this.messageID = messageID;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }
}
