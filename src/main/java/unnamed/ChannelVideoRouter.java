/*
 * Sends an uploaded short video to a group as a type-6 message whose content is the FileMeta as
 * JSON, then reports the Boolean result.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;
import com.mivator.channel.app.im.logic.chat_root.model.FileMeta;

import java.util.Observer;

/**
 * 群聊中已上传的短视频：以短视频消息（类型6）发往群。
 */
public class ChannelVideoRouter {

    public static void sendFileMeta(Activity activity, String groupId, FileMeta fileMeta, String fingerPrint, Observer observer) {
        boolean sent = ChatManager.getInstance().sendMessage(groupId, true, 6, new Gson().toJson(fileMeta), fingerPrint);
        // observer receives true only when ChatManager accepted the message for sending; it is
        // false, for example, when nobody is logged in.
        if (observer != null) observer.update(null, sent);
    }
}
