/*
 * Attaches ChatManager to the context, then triggers a reload only when a current user exists.
 */
package unnamed;

import android.content.Context;

/**
 * 会话数据：登录或退出后刷新（已登录时在后台重新加载好友、请求与群组）。
 */
public class SessionDataHelper {

    public static void refresh(Context context) {
        ChatManager.attach(context);
        if (ChatManager.getMyself() != null) ChatManager.getInstance().refresh();
    }
}
