/*
 * Mutable, serializable summary of the matches in one conversation, filled through setters.
 * chatType, compared against CHAT_TYPE_FRIEND or CHAT_TYPE_GROUP, decides whether dataId is read
 * as a friend uid or a group id. resultCount decides how the rest is read: fp, date and text mean
 * something only when it is 1, and otherwise only the count is shown.
 */
package com.mivator.channel.app.im.logic.search.model;

import java.io.Serializable;

/**
 * 聊天记录搜索的汇总结果：某一个会话（与某好友的单聊或某个群聊）中匹配关键字的聊天记录。
 * <p>
 * 只匹配一条时带有该条记录的内容、时间和指纹码（用于直接定位到该消息），
 * 多条时只显示条数，点击后进入该会话的详细结果（作为Intent参数传递，故可序列化）。
 */
public class MsgSummaryContentDTO implements Serializable {
    /**
     * A fixed version id lets instances carried between screens deserialize against this class as
     * long as its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** 单聊 */
    public static final int CHAT_TYPE_FRIEND = 0;
    /** 群聊 */
    public static final int CHAT_TYPE_GROUP = 1;

    /** 会话类型：0 单聊，1 群聊 */
    private int chatType;
    /** 会话id：单聊为好友uid，群聊为群id */
    private String dataId;
    /** 匹配的记录条数 */
    private int resultCount;
    /** 仅一条匹配时：该条消息的指纹码 */
    private String fp;
    /** 仅一条匹配时：该条消息的时间戳 */
    private long date;
    /** 仅一条匹配时：该条消息的内容 */
    private String text;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getResultCount() {
        return resultCount;
    }

    /**
     * Setting a count above 1 does not clear fp, date or text; readers must check the count before
     * trusting them.
     */
    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
