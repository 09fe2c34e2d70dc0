/*
 * Sends text, contact cards and locations to a user id through MessageSender, each with null as
 * the third argument and the caller's observer for the result.
 */
package unnamed;

import android.app.Activity;

import com.mivator.channel.app.im.logic.chat_root.model.ContactMeta;
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta;

import java.util.Observer;

/**
 * 陌生人（临时）聊天的名片与位置发送；与好友聊天走同一条一对一消息通道。
 */
public class StrangerChatHelper {

    /** 名片的附言：作为普通文字发出 */
    public static void sendContact(Activity activity, String uid, String text, Observer observer) {
        // Text that is null, empty or only whitespace is dropped without calling the sender or the
        // observer.
        if (StringUtils2.isEmpty(text, true)) return;
        MessageSender.sendChat(activity, uid, null, text, observer);
    }

    public static void sendContactTo(Activity activity, String uid, ContactMeta contact, Observer observer) {
        MessageSender.sendContact(activity, uid, null, contact, observer);
    }

    public static void sendLocation(Activity activity, String uid, LocationMeta location, Observer observer) {
        MessageSender.sendLocation(activity, uid, null, location, observer);
    }
}
