/*
 * One static step that goes through the chat manager singleton, its data wrapper and the
 * friend-request provider to reset the unread count.
 */
package unnamed;

import android.content.Context;

/**
 * 好友请求列表加载前的准备：用户已在查看请求，清除"新的好友请求"未读数。
 */
public class LoadHelper {

    public static void prepare(Context context) {
        ChatManager.getInstance().getDataWrapper().getFriendReqProvider().clearUnreadCount();
    }
}
