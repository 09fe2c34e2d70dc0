/*
 * Adds a conversation id to, or removes it from, the pinned string set in the im_alarms shared
 * preferences. The set is read, changed as a copy and written back with apply, so the disk write
 * happens asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 会话"置顶"设置：置顶的会话id保存在会话列表（AlarmsFragment）所用的本地设置中（"im_alarms" 的 "pinned" 集合），
 * 会话列表据此把置顶的会话排在前面。
 */
public class ChatPinHelper {

    private static final String PREFS = "im_alarms";
    private static final String KEY_PINNED = "pinned";

    /**
     * @param pinned    是否置顶
     * @param alarmType 会话类型（提醒类型）
     * @param dataId    会话id（好友uid、群id等）
     * @param title     会话名称
     */
    public static void setPinned(Context context, boolean pinned, int alarmType, String dataId, String title) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The returned set is copied because the one from getStringSet must not be modified, and
        // an absent key starts from an empty set. Adding an id already present, or removing one
        // that is absent, leaves the set unchanged.
        Set<String> set = new HashSet<>(prefs.getStringSet(KEY_PINNED, new HashSet<>()));
        if (pinned)
            set.add(dataId);
        else
            set.remove(dataId);
        prefs.edit().putStringSet(KEY_PINNED, set).apply();
    }
}
