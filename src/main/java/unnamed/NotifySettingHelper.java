/*
 * Saves a per-chat "notify on new messages" flag under a key built from the chat type and chat id,
 * so the same id under two chat types is stored separately. Each save is also logged with the chat
 * name.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * 会话的"新消息通知"设置：按会话类型和会话id保存在本地（ChatStateHelper 的偏好设置中）。
 */
public class NotifySettingHelper {

    private static final String TAG = NotifySettingHelper.class.getSimpleName();

    /**
     * 保存某个会话是否通知新消息。
     *
     * @param enabled  true表示通知
     * @param chatType 会话类型
     * @param dataId   会话id（好友uid、群id等）
     * @param name     会话名称（仅用于日志）
     */
    public static void saveNotify(Context context, boolean enabled, int chatType, String dataId, String name) {
        // Example: chatType 1 and dataId "abc" give the key "notify_1_abc".
        ChatStateHelper.setBoolPref(context, "notify_" + chatType + "_" + dataId, enabled);
        Log.d(TAG, "会话[" + name + "(" + dataId + ")]的新消息通知：" + (enabled ? "开" : "关"));
    }
}
