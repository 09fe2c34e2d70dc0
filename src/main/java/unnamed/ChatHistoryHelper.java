/*
 * Holds the send entry points for one-to-one chats. Each one passes a null group id to
 * MessageSender, with a message type and content suited to the kind of message: text, an image or
 * voice file name, a card, a location, a gift identifier or a short-video FileMeta. The raw sends
 * create a fresh fingerprint for each message. The short-video send reuses the caller's
 * fingerprint, so the message matches the one already shown locally.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mivator.channel.app.im.logic.chat_root.model.ContactMeta;
import com.mivator.channel.app.im.logic.chat_root.model.FileMeta;
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta;

import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 好友聊天（一对一）的各类消息发送入口；发送结果（Boolean：是否已交付发送）回调给observer。
 */
public class ChatHistoryHelper {

    /** 发出输入框里的文字；空白文字不发送 */
    public static void loadHistory(Activity activity, String friendUid, String text, Observer observer) {
        // Blank text returns before anything is sent, and the observer is not called in that case.
        if (StringUtils2.isEmpty(text, true)) return;
        MessageSender.sendChat(activity, friendUid, null, text, observer);
    }

    /** 图片已上传完成：发出图片消息（类型1），内容是服务端的文件名 */
    public static void performAction(Activity activity, String friendUid, String fileName, String savePath, Observer observer) {
        // savePath is not used; only the server file name becomes the message content.
        MessageSender.sendRaw(activity, 1, friendUid, null, fileName, Protocal.genFingerPrint(), observer);
    }

    /** 语音已上传完成：发出语音消息（类型2），内容是服务端的文件名 */
    public static void performOtherAction(Activity activity, String friendUid, String fileName, String savePath, Observer observer) {
        MessageSender.sendRaw(activity, 2, friendUid, null, fileName, Protocal.genFingerPrint(), observer);
    }

    /** 名片的附言：作为普通文字发出 */
    public static void sendContact(Activity activity, String friendUid, String text, Observer observer) {
        // Goes through the text path, so a blank remark sends nothing.
        loadHistory(activity, friendUid, text, observer);
    }

    /** 发出名片（类型7） */
    public static void sendContactTo(Activity activity, String friendUid, ContactMeta contact, Observer observer) {
        MessageSender.sendContact(activity, friendUid, null, contact, observer);
    }

    /** 发出位置（类型8） */
    public static void sendLocation(Activity activity, String friendUid, LocationMeta location, Observer observer) {
        MessageSender.sendLocation(activity, friendUid, null, location, observer);
    }

    /** 发出领取礼物的消息（类型4），内容是礼物标识 */
    public static void sendGetGiftRequest(Context context, String friendUid, String giftIdent, Observer observer) {
        // A non-Activity context, for example the application context, is passed on as a null
        // activity.
        MessageSender.sendRaw(context instanceof Activity ? (Activity) context : null, 4, friendUid, null, giftIdent, Protocal.genFingerPrint(), observer);
    }

    /** 短视频已上传：发出短视频消息（类型6） */
    public static void sendFileMeta(Activity activity, String friendUid, FileMeta fileMeta, String fingerPrint, Observer observer) {
        MessageSender.sendFileMeta(activity, friendUid, null, fileMeta, fingerPrint, observer);
    }
}
