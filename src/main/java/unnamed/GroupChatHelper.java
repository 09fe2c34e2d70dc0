/*
 * Sends each kind of group message by tagging its content with a type code: 0 text, 1 image, 2
 * voice, 7 contact card, 8 location. The content goes to ChatManager flagged as a group message
 * with a fresh fingerprint. Contact cards and locations are first turned into JSON with Gson.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;
import com.mivator.channel.app.im.logic.chat_root.model.ContactMeta;
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta;

import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 群聊的各类消息发送入口：消息发往群id，由服务端转给全体群成员；
 * 发送结果（Boolean：是否已交付发送）回调给observer。
 */
public class GroupChatHelper {

    /** 发出文字；空白文字不发送 */
    public static void sendText(Activity activity, String groupId, String text, Observer observer) {
        // Empty or whitespace-only text returns without calling the observer, so the caller gets
        // no callback in that case.
        if (StringUtils2.isEmpty(text, true)) return;
        send(groupId, 0, text, observer);
    }

    /** 图片已上传完成：发出图片消息（类型1） */
    public static void handleFirstOption(Activity activity, String groupId, String fileName, String savePath, Observer observer) {
        send(groupId, 1, fileName, observer);
    }

    /** 语音已上传完成：发出语音消息（类型2） */
    public static void handleSecondOption(Activity activity, String groupId, String fileName, String savePath, Observer observer) {
        send(groupId, 2, fileName, observer);
    }

    /** 名片的附言：作为普通文字发出 */
    public static void sendContact(Activity activity, String groupId, String groupName, String text, Observer observer) {
        sendText(activity, groupId, text, observer);
    }

    public static void sendContactTo(Activity activity, String groupId, String groupName, ContactMeta contact, Observer observer) {
        send(groupId, 7, new Gson().toJson(contact), observer);
    }

    public static void sendLocation(Activity activity, String groupId, String groupName, LocationMeta location, Observer observer) {
        send(groupId, 8, new Gson().toJson(location), observer);
    }

    private static void send(String groupId, int msgType, String content, Observer observer) {
        // Null or empty content also returns silently, with no observer call.
        if (content == null || content.isEmpty()) return;
        // Each send gets a new fingerprint, so two identical texts are still sent as two distinct
        // messages.
        boolean sent = ChatManager.getInstance().sendMessage(groupId, true, msgType, content, Protocal.genFingerPrint());
        // The observer gets only the boolean result. The Observable argument is null because no
        // Observable is involved.
        if (observer != null) observer.update(null, sent);
    }
}
