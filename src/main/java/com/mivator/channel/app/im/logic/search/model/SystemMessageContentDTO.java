/*
 * Wraps one page of system-notice search results as a list of nested, read-only MsgListDTO
 * entries. msgList has no default value, so it is null until data sets it. businessJson starts as
 * an empty string, so a notice created without that field yields "" rather than null.
 */
package com.mivator.channel.app.im.logic.search.model;

import java.util.List;

/**
 * 系统通知搜索的结果（api/msg/searchSystemMessages 返回的 data）。
 */
public class SystemMessageContentDTO {

    /** 本页的系统通知 */
    private List<MsgListDTO> msgList;

    public List<MsgListDTO> getMsgList() {
        return msgList;
    }

    /**
     * 一条系统通知。
     */
    public static class MsgListDTO {
        /** 标题 */
        private String title;
        /** 内容 */
        private String content;
        /** 发送时间（显示用文本） */
        private String sendTime;
        /** 推送的业务数据（JSON，点击时据此打开对应页面），没有时为空串 */
        private String businessJson = "";

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getBusinessJson() {
            return businessJson;
        }
    }
}
