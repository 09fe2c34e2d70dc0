/*
 * Builds Message objects for incoming and outgoing chat messages of each type code, and turns
 * stored content into short preview strings. Incoming data enters through
 * prepareChatMessageData_incoming, which picks a factory by type. Structured payloads (file, short
 * video, contact, location) are parsed from JSON and written back with Gson; file and video
 * payloads first get their path rebuilt under a local directory by baseFileName. Outgoing
 * factories stamp the logged-in user id, the label 我 and the current time, and attach the protocol
 * fingerprint. parseMessageContentPreview maps text and type to a bracketed label, and hands
 * revoke entries to getMessageContentPreviewForRevoked.
 */
package com.mivator.channel.app.im.logic.chat_root.model;

import android.content.Context;

import com.mivator.channel.app.R;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;

import unnamed.ChatManager;
import unnamed.FilePathHelper;
import unnamed.ImClient;
import unnamed.AvatarHelper;
import unnamed.VideoPathHelper;
import unnamed.StringUtils2;

/**
 * 聊天消息实体扩展类，用于提供各种消息快捷构造方法和消息解析等功能。
 */
public class MessageExt {
    /**
     * Unknown type codes, including 0, fall through to the text factory. For types 5 to 8 the
     * content has to be JSON of the matching meta class, because it is parsed here before the
     * factory serializes it again.
     */
    public static Message prepareChatMessageData_incoming(String senderId, String senderNickName, String messageContent,
                                                          Context ctx, long timestempInMillisSec, int chatMessageType) {
        // 根据聊天消息的类型将它转成相应的内置聊天消息类型
        switch (chatMessageType) {
            // 图片
            case 1:
                return MessageExt.createChatMsgEntity_INCOME_IMAGE(senderId, senderNickName, messageContent, timestempInMillisSec);
            // 语音
            case 2:
                return MessageExt.createChatMsgEntity_INCOME_VOICE(senderId, senderNickName, messageContent, timestempInMillisSec);
            // 礼物（发送的是自定义）
            case 3:
                return MessageExt.createChatMsgEntity_INCOME_GIFT$FOR$SEND(senderId, senderNickName, messageContent, timestempInMillisSec);
            // 礼物（只定义了领取这个动作，没定义礼物是什么，发送者自已和接收者自已是双端约定的）
            case 4:
                return MessageExt.createChatMsgEntity_INCOME_GIFT$FOR$GET(senderId, senderNickName, messageContent, timestempInMillisSec);
            case 5:
                return MessageExt.createChatMsgEntity_INCOME_FILE(senderId, senderNickName, FileMeta.fromJSON(messageContent), timestempInMillisSec);
            case 6:
                return MessageExt.createChatMsgEntity_INCOME_SHORTVIDEO(senderId, senderNickName, FileMeta.fromJSON(messageContent), timestempInMillisSec);
            case 7:
                return MessageExt.createChatMsgEntity_INCOME_CONTACT(senderId, senderNickName, ContactMeta.fromJSON(messageContent), timestempInMillisSec);
            case 8:
                return MessageExt.createChatMsgEntity_INCOME_LOCATION(senderId, senderNickName, LocationMeta.fromJSON(messageContent), timestempInMillisSec);
            // Revoke and system-info entries do not pass the nickname along; their factories store
            // an empty display name.
            case 91:
                return MessageExt.createChatMsgEntity_INCOME_REVOKE(senderId, messageContent, timestempInMillisSec);
            case 90:
                return MessageExt.createChatMsgEntity_INCOME_SYSTEAMINFO(senderId, messageContent, timestempInMillisSec);
            // 普通文本消息
            default:
                return MessageExt.createChatMsgEntity_INCOME_TEXT(senderId, senderNickName, messageContent, timestempInMillisSec);
        }
    }

    /**
     * 收到的一个名片消息时，有本方法创建出它在程序中实体的表示。
     */
    public static Message createChatMsgEntity_INCOME_CONTACT(String senderId, String senderNickName, ContactMeta messageContent, long timestempInMillisSec) {
        // A timestamp of zero or below, such as 0 or -1, is replaced by AvatarHelper.now(); any
        // positive value is kept as given. The same fallback applies in every incoming factory.
        return new Message(senderId, senderNickName, timestempInMillisSec <= 0 ? AvatarHelper.now() : timestempInMillisSec, new Gson().toJson(messageContent), 7);
    }

    /**
     * 收到的一个文件消息时，有本方法创建出它在程序中实体的表示。
     */
    public static Message createChatMsgEntity_INCOME_FILE(String senderId, String senderNickName, FileMeta messageContent, long timestempInMillisSec) {
        // The sender's file name is cut to its last path segment and appended directly to
        // FilePathHelper.getFileDir(), so a name like ../x/a.pdf ends up as getFileDir() followed
        // by a.pdf. The result of setFilePath is what gets serialized.
        String fileName = FilePathHelper.getFileDir() + baseFileName(messageContent.getFileName());
        return new Message(senderId, senderNickName, timestempInMillisSec <= 0 ? AvatarHelper.now() : timestempInMillisSec, new Gson().toJson(messageContent.setFilePath(fileName)), 5);
    }

    /**
     * 收到的一个礼物消息后，有本方法创建出它在程序中实体的表示。
     */
    public static Message createChatMsgEntity_INCOME_GIFT$FOR$GET(String senderId, String senderNickName, String messageContent, long timestempInMillisSec) {
        return new Message(senderId, senderNickName, timestempInMillisSec <= 0 ? AvatarHelper.now() : timestempInMillisSec, messageContent, 4);
    }

    /**
     * 收到的一个礼物消息后，有本方法创建出它在程序中实体的表示。
     */
    public static Message createChatMsgEntity_INCOME_GIFT$FOR$SEND(String senderId, String senderNickName, String messageContent, long timestempInMillisSec) {
        return new Message(senderId, senderNickName, timestempInMillisSec <= 0 ? AvatarHelper.now() : timestempInMillisSec, messageContent, 3);
    }

    /**
     * 收到的一个图片消息后，有本方法创建出它在程序中实体的表示。
     */
    public static Message createChatMsgEntity_INCOME_IMAGE(String senderId, String senderNickName, String messageContent, long timestempInMillisSec) {
        return new Message(senderId, senderNickName, timestempInMillisSec <= 0 ? AvatarHelper.now() : timestempInMillisSec, messageContent, 1);
    }

    /**
     * 收到的一个位置消息时，有本方法创建出它在程序中实体的表示。
     */
    public static Message createChatMsgEntity_INCOME_LOCATION(String senderId, String senderNickName, LocationMeta messageContent, long timestempInMillisSec) {
        return new Message(senderId, senderNickName, timestempInMillisSec <= 0 ? AvatarHelper.now() : timestempInMillisSec, new Gson().toJson(messageContent), 8);
    }

    /**
     * 收到一个撤回消息时，由本方法创建出它在程序中实体的表示。
     */
    public static Message createChatMsgEntity_INCOME_REVOKE(String senderId, String messageContent, long timestempInMillisSec) {
        // The revoke details stay inside the raw content, which getTextObject later parses as
        // RevokedMeta.
        return new Message(senderId, "", timestempInMillisSec <= 0 ? AvatarHelper.now() : timestempInMillisSec, messageContent, 91);
    }

    /**
     * 收到的一个短视频消息时，有本方法创建出它在程序中实体的表示。
     */
    public static Message createChatMsgEntity_INCOME_SHORTVIDEO(String senderId, String senderNickName, FileMeta messageContent, long timestempInMillisSec) {
        // Rebuilds the path the same way as the file factory, but under
        // VideoPathHelper.getVideoDir(), and stores type 6.
        String fileName = VideoPathHelper.getVideoDir() + baseFileName(messageContent.getFileName());
        return new Message(senderId, senderNickName, timestempInMillisSec <= 0 ? AvatarHelper.now() : timestempInMillisSec, new Gson().toJson(messageContent.setFilePath(fileName)), 6);
    }

    /**
     * 取文件名中最后一段（去掉其中的目录部分），使文件只落在本地目录之中。
     */
    private static String baseFileName(String fileName) {
        // A null name is passed through unchanged as null.
        if (fileName == null) {
            return fileName;
        }
        // Backslashes are turned into slashes first so that both separator styles are cut. For
        // a\b/c.mp4 this gives a/b/c.mp4 and then c.mp4.
        String name = fileName.replace('\\', '/');
        // With no slash, lastIndexOf gives -1 and the whole name is kept; a trailing slash leaves
        // an empty name.
        name = name.substring(name.lastIndexOf('/') + 1);
        // A bare . or .. would point at the directory itself or at its parent once joined, so it
        // is replaced with an empty name.
        if (name.equals(".") || name.equals("..")) {
            return "";
        }
        return name;
    }

    /**
     * 收到一个系统通知消息时，由本方法创建出它在程序中实体的表示。
     */
    public static Message createChatMsgEntity_INCOME_SYSTEAMINFO(String senderId, String messageContent, long timestempInMillisSec) {
        return new Message(senderId, "", timestempInMillisSec <= 0 ? AvatarHelper.now() : timestempInMillisSec, messageContent, 90);
    }

    /**
     * 收到一个文本消息时，由本方法创建出它在程序中实体的表示。
     */
    public static Message createChatMsgEntity_INCOME_TEXT(String senderId, String senderNickName, String text, long timestempInMillisSec) {
        return new Message(senderId, senderNickName, timestempInMillisSec <= 0 ? AvatarHelper.now() : timestempInMillisSec, text, 0);
    }

    /**
     * 收到一个语音消息时，由本方法创建出它在程序中实体的表示。
     */
    public static Message createChatMsgEntity_INCOME_VOICE(String senderId, String senderNickName, String messageContent, long timestempInMillisSec) {
        return new Message(senderId, senderNickName, timestempInMillisSec <= 0 ? AvatarHelper.now() : timestempInMillisSec, messageContent,  2);
    }

    /**
     * 将发送出去的一个名片消息，由本方法在程序中将它显示在聊天窗口上，以便发送者即时
     * 作为即时界面反馈。
     */
    public static Message createChatMsgEntity_OUTGO_CONTACT(ContactMeta messageContent, String fingerPrintOfProtocal) {
        // Outgoing messages use the login user id as sender, so isOutgoing reports true, and the
        // fixed label 我 as display name. The fingerprint links this local entry to the protocol
        // message that was sent.
        Message msgContent = new Message(ImClient.getInstance().getLoginUserId(), "我", AvatarHelper.now(), new Gson().toJson(messageContent), 7);
        msgContent.setFingerPrintOfProtocal(fingerPrintOfProtocal);
        return msgContent;
    }

    /**
     * 将发送出去的一个文件消息，由本方法在程序中将它显示在聊天窗口上，以便发送者即时
     * 作为即时界面反馈。
     */
    public static Message createChatMsgEntity_OUTGO_FILE(FileMeta messageContent, String fingerPrintOfProtocal) {
        // File, image, short video and voice messages start with secondary status pending. Text,
        // contact, location and gift messages keep none.
        Message msgContent = new Message(ImClient.getInstance().getLoginUserId(), "我", AvatarHelper.now(), new Gson().toJson(messageContent), 5, Message.SendStatusSecondary.pending);
        msgContent.setFingerPrintOfProtocal(fingerPrintOfProtocal);
        return msgContent;
    }

    /**
     * 将发送出去的一个领取礼物消息，由本方法在程序中将它显示在聊天窗口上，以便发送者即时
     * 作为即时界面反馈。
     */
    public static Message createChatMsgEntity_OUTGO_GIFT$FOR$GET(String messageContent, String fingerPrintOfProtocal) {
        Message msgContent = new Message(ImClient.getInstance().getLoginUserId(), "我", (AvatarHelper.now()), messageContent, 4);
        msgContent.setFingerPrintOfProtocal(fingerPrintOfProtocal);
        return msgContent;
    }

    /**
     * 将发送出去的一个发送礼物消息，由本方法在程序中将它显示在聊天窗口上，以便发送者即时
     * 作为即时界面反馈。
     */
    public static Message createChatMsgEntity_OUTGO_GIFT$FOR$SEND(String messageContent, String fingerPrintOfProtocal) {
        Message msgContent = new Message(ImClient.getInstance().getLoginUserId(), "我", AvatarHelper.now(), messageContent, 3);
        msgContent.setFingerPrintOfProtocal(fingerPrintOfProtocal);
        return msgContent;
    }

    /**
     * 将发送出去的一个图片消息，由本方法在程序中将它显示在聊天窗口上，以便发送者即时
     * 作为即时界面反馈。
     */
    public static Message createChatMsgEntity_OUTGO_IMAGE(String messageContent, String fingerPrintOfProtocal) {
        Message msgContent = new Message(ImClient.getInstance().getLoginUserId(), "我", AvatarHelper.now(), messageContent, 1, Message.SendStatusSecondary.pending);
        msgContent.setFingerPrintOfProtocal(fingerPrintOfProtocal);
        return msgContent;
    }

    /**
     * 将发送出去的一个位置消息，由本方法在程序中将它显示在聊天窗口上，以便发送者即时
     * 作为即时界面反馈。
     */
    public static Message createChatMsgEntity_OUTGO_LOCATION(LocationMeta messageContent, String fingerPrintOfProtocal) {
        Message msgContent = new Message(ImClient.getInstance().getLoginUserId(), "我", AvatarHelper.now(), new Gson().toJson(messageContent), 8);
        msgContent.setFingerPrintOfProtocal(fingerPrintOfProtocal);
        return msgContent;
    }

    /**
     * 将发送出去的一个短视频消息，由本方法在程序中将它显示在聊天窗口上，以便发送者即时
     * 作为即时界面反馈。
     */
    public static Message createChatMsgEntity_OUTGO_SHORTVIDEO(FileMeta messageContent, String fingerPrintOfProtocal) {
        Message msgContent = new Message(ImClient.getInstance().getLoginUserId(), "我", AvatarHelper.now(), new Gson().toJson(messageContent), 6, Message.SendStatusSecondary.pending);
        msgContent.setFingerPrintOfProtocal(fingerPrintOfProtocal);
        return msgContent;
    }

    /**
     * 将发送出去的一个文本消息，由本方法在程序中将它显示在聊天窗口上，以便发送者即时
     * 作为即时界面反馈。
     */
    public static Message createChatMsgEntity_OUTGO_TEXT(String messageContent, String fingerPrintOfProtocal) {
        Message msgContent = new Message(ImClient.getInstance().getLoginUserId(), "我", AvatarHelper.now(), messageContent, 0);
        msgContent.setFingerPrintOfProtocal(fingerPrintOfProtocal);
        return msgContent;
    }

    /**
     * 将发送出去的一个语音消息，由本方法在程序中将它显示在聊天窗口上，以便发送者即时
     * 作为即时界面反馈。
     */
    public static Message createChatMsgEntity_OUTGO_VOICE(String messageContent, String fingerPrintOfProtocal) {
        Message msgContent = new Message(ImClient.getInstance().getLoginUserId(), "我", AvatarHelper.now(), messageContent, 2, Message.SendStatusSecondary.pending);
        msgContent.setFingerPrintOfProtocal(fingerPrintOfProtocal);
        return msgContent;
    }

    /**
     * 撤回消息的预览文字。
     */
    public static String getMessageContentPreviewForRevoked(Context context, RevokedMeta meta) {
        if (context == null) {
            return "";
        }

        // With a context but no meta, the generic revoked text from the string resources is
        // returned.
        String txt = context.getString(R.string.chat_message_revoked_by_default);

        if (meta == null) {
            return txt;
        }

        meta.getUid();
        meta.getNickName();
        meta.getBeUid();
        meta.getBeNickName();
        // 撤回者是本人时显示“你”，撤回他人（群管理）的消息时带上被撤回者
        String myUid = ImClient.getInstance().getLoginUserId();
        // The revoker is shown as 你 when it is the logged-in user, and otherwise as the quoted
        // nickname. A null login id always takes the nickname form.
        String who = myUid != null && myUid.equals(meta.getUid()) ? "你" : "\"" + meta.getNickName() + "\"";
        // The revoked party is named only when beUid is set and differs from the revoker. For
        // example, uid A (me) and beUid B with nickname N give 你撤回了"N"的一条消息. When the two ids
        // match, the shorter form below is used.
        if (meta.getBeUid() != null && !meta.getBeUid().equals(meta.getUid())) {
            String be = myUid != null && myUid.equals(meta.getBeUid()) ? "你" : "\"" + meta.getBeNickName() + "\"";
            return who + "撤回了" + be + "的一条消息";
        }
        return who + "撤回了一条消息";
    }

    /**
     * 解析消息内容的预览文字。
     */
    public static String parseMessageContentPreview(Context context, String messageContent, int msgType) {
        // Null content gives an empty string. Every branch except 0, 91 and the default reads a
        // string resource, so context must not be null for those types.
        String txt = "";

        if (messageContent == null)
            return txt;

        switch (msgType) {
            // 图片
            case 1:
                txt = "[" + context.getString(R.string.general_image_desc) + "]";
                break;
            // 语音
            case 2:
                txt = "[" + context.getString(R.string.general_voice_desc) + "]";
                break;
            case 3:
                txt = "[" + context.getString(R.string.general_gift_send_desc) + "]";
                break;
            // 礼物（只定义了领取这个动作，没定义礼物是什么，发送者自已和接收者自已是双端约定的）
            case 4:
                txt = "[" + context.getString(R.string.general_gift_get_desc) + "]";
                break;
            case 5: {
                FileMeta fm = FileMeta.fromJSON(messageContent);
                // A space and the file name are appended only when the JSON parses to a FileMeta.
                txt = "[" + context.getString(R.string.general_bigfile_desc) + "]" + (fm != null ? " " + fm.getFileName() : "");
            }
            break;
            case 6: {
                txt = "[" + context.getString(R.string.general_shortvideo_desc) + "]";
            }
            break;
            case 7:
                txt = "[" + context.getString(R.string.general_contact_desc) + "]";
                break;
            case 8: {
                LocationMeta locationMeta = LocationMeta.fromJSON(messageContent);
                // The location title is appended directly after the label with no space, and only
                // when the parsed meta has a non-empty title.
                txt = "[" + context.getString(R.string.general_location_desc) + "]"
                        + (locationMeta != null && !StringUtils2.isEmpty(locationMeta.getLocationTitle(), true) ? locationMeta.getLocationTitle() : "");
                break;
            }
            case 91:
                // A null context or a null meta is handled inside the revoke helper.
                txt = getMessageContentPreviewForRevoked(context, RevokedMeta.fromJSON(messageContent));
                break;
            case 0:
            // Type 90 system info and any unknown code show the raw content unchanged.
            default:
                txt = messageContent;
                break;
        }

        return txt;
    }


}
