/*
 * Immutable record of one matching chat message within a conversation. All five values are set
 * once by the constructor and only read afterwards, since there are no setters.
 */
package com.mivator.channel.app.im.logic.search.model;

/**
 * 某一会话内匹配关键字的一条聊天记录。
 */
public class MsgDetailContentDTO {

    /** 发送者uid */
    private String senderId;
    /** 发送者显示名 */
    private String senderDisplayName;
    /** 时间戳 */
    private long date;
    /** 消息内容 */
    private String text;
    /** 消息指纹码（打开聊天界面时定位用） */
    private String fp;

    /**
     * Arguments are stored exactly as given; null strings are neither checked nor replaced.
     */
    public MsgDetailContentDTO(String senderId, String senderDisplayName, long date, String text, String fp) {
        this.senderId = senderId;
        this.senderDisplayName = senderDisplayName;
        this.date = date;
        this.text = text;
        this.fp = fp;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public long getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public String getFp() {
        return fp;
    }
}
