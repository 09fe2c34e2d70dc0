/*
 * Holds one chat message as public mutable fields with getters and setters, plus int code sets for
 * the primary and secondary send state and a DownloadStatus holder for file downloads. MessageExt
 * factories fill the sender, time, text and type through the constructors. For structured types
 * the text holds JSON, which getTextObject parses back according to msgType. isOutgoing compares
 * senderId with the logged-in user id from ImClient, and isControl marks types 90 and 91. The two
 * transient flags only steer how the chat list displays an entry.
 */
package com.mivator.channel.app.im.logic.chat_root.model;

import com.renvovan.rainbowchat.http.logic.dto.TimeToolKit;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;

import unnamed.ImClient;
import unnamed.AvatarHelper;

/**
 * 抽象的聊天消息实体类，几乎包含任何类型IM聊天中所用到的字段和信息。
 */
public class Message {

    /** 消息发送状态状态 */
    public interface SendStatus {

        /** 正在发送中 */
        int sending = 0;
        /** 已被接收 */
        int beReceived = 1;
        /** 发送失败 */
        int sendFaild = 2;
    }

    /**
     * 消息发送状态次要状态，用于细化在基本发送状态为sending时的进一步业务性状态表现。
     * 本状态主要用于收发文件过程中的状态显示。
     */
    public interface SendStatusSecondary {
        /** 无 */
        int none = 0;
        /** 待重发 */
        int pending = 1;
        /** 正在处理中（如文件上传到你聊天服务器中的过程中） */
        int processing = 2;
        /** 完成处理（如文件上传到你聊天服务器中的过程成功完成） */
        int processOk = 3;
        /** 完成处理（如文件上传到你聊天服务器中的过程中出现异常） */
        int processFaild = 4;
    }

    /** 次要发送状态的处理结果回调 */
    public interface SendStatusSecondaryResult {
        /**
         * Each callback matches one of the processing, processOk and processFaild secondary status
         * codes above.
         */
        void processFaild();

        void processOk();

        void processing();
    }

    /**
     * 文件下载状态描述类.
     *
     * 消息在处理文件下载过程中的状态描述。
     */
    public static class DownloadStatus {
        /** 无 */
        public final static int NONE = 0;
        /** 正在下载中 */
        public final static int PROCESSING = 1;
        /** 下载完成 */
        public final static int PROCESS_OK = 2;
        /** 下载失败 */
        public final static int PROCESS_FAILD = 3;

        /** 当前下载状态 */
        private int status = DownloadStatus.NONE;
        /** 当前下载进度 */
        private int progress = 0;

        /**
         * Progress is stored exactly as given; nothing here clamps it to a range or ties it to the
         * status value.
         */
        public int getProgress() {
            return progress;
        }

        public int getStatus() {
            return status;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * status is meant to hold one of NONE, PROCESSING, PROCESS_OK or PROCESS_FAILD, but any
         * int is accepted without a check.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }

    /** 发送者ID */
    public String senderId;
    /** 发送者显示 用的别名 */
    public String senderDisplayName;
    /** 消息建立时间 */
    public long date;
    /** 消息正文 */
    public String text;
    /** 消息类型 */
    public int msgType = 0;
    /** 消息的指纹（唯一id） */
    public String fingerPrintOfProtocal = null;
    /** 消息的关联信息 */
    public String fingerPrintOfParent = null;
    /** 消息的发送状态 */
    public int sendStatus = SendStatus.sending;
    /** 消息的发送状态次要状态 */
    public int sendStatusSecondary = SendStatusSecondary.none;
    /**
     * 消息的发送进度（文件形式的消息，如语音、视频、图片等）
     */
    public int sendStatusSecondaryProgress = 0;

    /** 文件下载状态相关信息对象 */
    public DownloadStatus downloadStatus = new DownloadStatus();

    // 以下2个字段仅用来辅助聊天中的消息展示处理 begin
    /** 是否显示消息时间戳（仅用于聊天界面中的数据展示处理） */
    public transient boolean showTopTime = false;
    /** 聊天界面中用于定位时的高亮（高亮表现为后期新增时间戳显示，让用户能明显地看到该条目） */
    public transient boolean highlightOnce = false;
    // 以下2个字段仅用来辅助聊天中的消息展示处理 end

    public Message() {

    }

    /**
     * @param senderId            发送者id
     * @param senderDisplayName 发送者显示名
     * @param date                时间
     * @param text                文字消息
     * @param msgType             消息类型
     */
    public Message(String senderId, String senderDisplayName, long date, String text, int msgType) {
        // Delegates with secondary status 0, which equals SendStatusSecondary.none, while
        // sendStatus keeps its default of sending.
        this(senderId, senderDisplayName, date, text, msgType, 0);
    }

    /**
     * @param senderId            发送者id
     * @param senderDisplayName 发送者显示名
     * @param date                时间
     * @param text                文字消息
     * @param msgType             消息类型
     * @param sendStatusSecondary 消息二次级发送状态
     */
    public Message(String senderId, String senderDisplayName, long date, String text, int msgType, int sendStatusSecondary) {
        this.senderId = senderId;
        this.senderDisplayName = senderDisplayName;
        this.date = date;
        this.text = text;
        this.msgType = msgType;
        // Only the secondary state is set here; both fingerprints stay null until the chaining
        // setters are called.
        this.sendStatusSecondary = sendStatusSecondary;
    }


    public long getDate() {
        return date;
    }

    /**
     * @return 人类可读的格式化后的日期时间字符串
     */
    public String getDateHuman() {
        // Converts the millisecond date through TimeToolKit.getDateTime and then formats the
        // result with AvatarHelper.formatTimeAutoShort.
        return AvatarHelper.formatTimeAutoShort(TimeToolKit.getDateTime(date));
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public String getFingerPrintOfParent() {
        return fingerPrintOfParent;
    }

    public String getFingerPrintOfProtocal() {
        return fingerPrintOfProtocal;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public int getSendStatusSecondary() {
        return sendStatusSecondary;
    }

    public int getSendStatusSecondaryProgress() {
        return sendStatusSecondaryProgress;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getText() {
        return text;
    }

    public Object getTextObject() {
        // Parses the JSON in text into the meta object for msgType: 5 and 6 both give FileMeta, 7
        // gives ContactMeta, 8 gives LocationMeta and 91 gives RevokedMeta. Every other type,
        // including 90, returns the raw text, so callers must cast according to msgType.
        if (this.msgType == 5) {
            return FileMeta.fromJSON(getText());
        } else if(this.msgType == 6) {
            return FileMeta.fromJSON(getText());
        } else if(this.msgType == 7) {
            return ContactMeta.fromJSON(getText());
        } else if(this.msgType == 8) {
            return LocationMeta.fromJSON(getText());
        } else if(this.msgType == 91) {
            return RevokedMeta.fromJSON(getText());
        }

        return getText();
    }

    /**
     * 判断是否为控制类消息（比如撤回）
     */
    public boolean isControl() {
		// Types 91 (revoke) and 90 (system info) are the two that MessageExt builds with an empty
		// display name.
		return msgType == 91 || msgType == 90;
    }

    public boolean isHighlightOnce() {
        return highlightOnce;
    }

    /**
     * @return true表示自已本人的消息，否则是对方的消息。
     */
    public boolean isOutgoing() {
        // A null senderId gives false rather than an exception. The MessageExt outgoing factories
        // set senderId to this same login id, so their messages report true.
        return senderId != null && senderId.equals(ImClient.getInstance().getLoginUserId());
    }

    public boolean isShowTopTime() {
        return showTopTime;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Returns this so that a caller can chain the fingerprint setters directly after construction.
     */
    public Message setFingerPrintOfParent(String fingerPrintOfParent) {
        this.fingerPrintOfParent = fingerPrintOfParent;
        return this;
    }

    public Message setFingerPrintOfProtocal(String fingerPrintOfProtocal) {
        this.fingerPrintOfProtocal = fingerPrintOfProtocal;
        return this;
    }

    public void setHighlightOnce(boolean highlightOnce) {
        this.highlightOnce = highlightOnce;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSendStatusSecondary(int sendStatusSecondary) {
        this.sendStatusSecondary = sendStatusSecondary;
    }

    public void setSendStatusSecondaryProgress(int sendStatusSecondaryProgress) {
        this.sendStatusSecondaryProgress = sendStatusSecondaryProgress;
    }

    public void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setShowTopTime(boolean showTopTime) {
        this.showTopTime = showTopTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // The send status, secondary status, progress, download status and showTopTime are left
        // out of this string.
        return "[senderId=" + senderId + ", senderDisplayName=" + senderDisplayName + ", date=" + date + ", text=" + text + ", msgType=" + msgType + ", fingerPrintOfProtocal=" + fingerPrintOfProtocal + ", fingerPrintOfParent=" + fingerPrintOfParent + ", highlightOnce=" + highlightOnce + "]";
    }

}
