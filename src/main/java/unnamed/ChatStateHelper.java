/*
 * Stores app, group and per-friend chat flags in one private SharedPreferences file, and copies
 * some of them into ChatManager's in-memory state. Every flag key is getSessionKey() plus a fixed
 * prefix. Per-friend and per-group flags also append the uid or gid, so each chat has its own
 * entry. Setters write through setBoolPref, getters read through getBoolPref or getLongPref, and
 * the two load methods read the same keys back into CheckBox widgets. The id of the open chat is
 * kept in a static field, apart from the stored flags.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.mivator.channel.app.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import com.mivator.channel.app.im.logic.main.loginimpl.LoginInfoToSave;

public class ChatStateHelper {

    public static boolean isAppMockEnabled(Context context) {
        return getBoolPref(context, "__app_m_t__", true);
    }

    public static void setAppMockEnabled(Context context, boolean mockEnabled) {
        setBoolPref(context, "__app_m_t__", mockEnabled);
    }

    /** 使用本地设置前调用：把应用的Context交给IM部分 */
    public static void init(Context context) {
        if (context != null) ChatManager.attach(context);
    }

    /** 是否开启了短信拦截（默认关闭） */
    public static boolean isSmsBlocked(Context context) {
        return getBoolPref(context, "__sms_block__", false);
    }

    public static void setSmsBlocked(Context context, boolean blocked) {
        setBoolPref(context, "__sms_block__", blocked);
    }

    /**
     * The readWrite flag does not change the result: readers and writers get the same file opened
     * in MODE_PRIVATE, so every flag lives in one store.
     */
    public static SharedPreferences getPreferences(Context context, boolean readWrite) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("__sharedpreferences__", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    public static boolean getBoolPref(Context context, String key, boolean defaultValue) {
        return getPreferences(context, false).getBoolean(getSessionKey() + key, defaultValue);
    }

    public static void setBoolPref(Context context, String key, boolean value) {
        // apply() updates the in-memory store at once and writes to disk in the background, so a
        // get right after this set already sees the new value.
        getPreferences(context, true).edit().putBoolean(getSessionKey() + key, value).apply();
    }

    public static long getLongPref(Context context, String key, long defaultValue) {
        return getPreferences(context, false).getLong(getSessionKey() + key, defaultValue);
    }




    /** 正在显示的聊天（好友uid或群id），没有时为null */
    private static volatile String activeChatId;

    /** 进入（回到）某个聊天界面：记为当前聊天并清零它的未读数 */
    public static void setActiveChat(Context context, String chatId) {
        activeChatId = chatId;
        // A null id only clears the active chat, while a real id also zeroes that chat's unread
        // count on every entry.
        if (chatId != null) ChatManager.getInstance().getMessagesProvider().resetUnreadCount(chatId);
    }

    public static String getActiveChat() {
        return activeChatId;
    }

    public static boolean isGroupMockEnabled(Context context, String g_id) {
        // Example: for gid "42" the key is getSessionKey() + "__g_m_t__42", and it defaults to
        // true when never written.
        return getBoolPref(context, "__g_m_t__" + g_id, true);
    }

    public static void setGroupMockEnabled(Context context, boolean mockEnabled, String g_id) {
        setBoolPref(context, "__g_m_t__" + g_id, mockEnabled);
    }

    public static LoginInfoToSave getSavedLoginInfo(Context context) {
        LoginInfoToSave li = null;
        // This key is read without the getSessionKey() prefix that the other flags use.
        String savedLoginInfo = ChatStateHelper.getPreferences(context, true).getString("__app_l_n__", null);
        // A missing entry returns null; otherwise LoginInfoToSave.fromJSON parses the stored text.
        if(savedLoginInfo != null) {
            li = LoginInfoToSave.fromJSON(savedLoginInfo);
        }
        return li;
    }

    public static long getLastRefreshTime(Context context) {
        return getLongPref(context, "__l_f_r_t__", 0);
    }

    public static boolean isGroupSandboxNoticeShown(Context context, String g_id) {
        return getBoolPref(context, "__g_i_s_n__" + g_id, true);
    }

    public static void setGroupSandboxNoticeShown(Context context, boolean isShown, String g_id) {
        setBoolPref(context, "__g_i_s_n__" + g_id, isShown);
    }

    /**
     * 记下"我"的数据刚刷新过（刷新时间见 getLastRefreshTime()）。
     */
    public static void updateState(RosterElementEntity me) {
        if (me == null)
            return;
        // Uses ChatManager's attached context, so init must have run first; this key is the one
        // getLastRefreshTime reads through getLongPref, which returns 0 until this write happens.
        getPreferences(ChatManager.getContext(), true).edit()
                .putLong(getSessionKey() + "__l_f_r_t__", System.currentTimeMillis()).apply();
    }

    /**
     * 保存与好友uid聊天的"消息免打扰"设置。
     */
    public static void setMsgNoPrompt(Context context, boolean noPrompt, String uid) {
        // The flag is saved first and then copied onto the loaded roster entry, so stored and
        // in-memory values agree; an uid not in the roster only gets the stored value.
        setBoolPref(context, "__f_m_n_p__" + uid, noPrompt);
        RosterElementEntity friend = ChatManager.getInstance().getRosterProvider().get(uid);
        if (friend != null)
            friend.setMsgNoPrompt(noPrompt);
    }

    public static boolean isMsgNoPrompt(Context context, String uid) {
        return getBoolPref(context, "__f_m_n_p__" + uid, false);
    }

    /**
     * 把保存的设置显示到好友聊天信息界面（"消息提醒"开关选中表示提醒，即未免打扰）。
     */
    public static void loadChatState(Activity activity, String uid) {
        CheckBox noPromptSwitch = activity.findViewById(R.id.sns_chat_info_activity_msgNoPromt_switch);
        // The switch is inverted: stored true leaves it unchecked, and with nothing stored the
        // default false makes it checked.
        if (noPromptSwitch != null)
            noPromptSwitch.setChecked(!isMsgNoPrompt(activity, uid));
    }

    /**
     * 保存群gid的"接收并提醒新消息"设置。
     */
    public static void setGroupMsgAlert(Context context, boolean recvAndAlert, String gid) {
        setBoolPref(context, "__g_m_a__" + gid, recvAndAlert);
    }

    /**
     * 保存群gid中是否显示成员群昵称。
     */
    public static void setShowNickname(Context context, boolean show, String gid) {
        setBoolPref(context, "__g_s_n__" + gid, show);
    }

    /**
     * 把保存的群设置显示到群信息界面（"消息免打扰"开关选中表示不提醒）。
     */
    public static void loadGroupSettings(Activity activity, String gid) {
        CheckBox noPromptSwitch = activity.findViewById(R.id.groupchat_groupinfo_msgNoPromt_switch);
        // Checked means no prompt, so the alert flag is negated: alert true, which is also the
        // default, gives an unchecked switch.
        if (noPromptSwitch != null)
            noPromptSwitch.setChecked(!getBoolPref(activity, "__g_m_a__" + gid, true));
        CheckBox showNickSwitch = activity.findViewById(R.id.groupchat_groupinfo_showNick_switch);
        if (showNickSwitch != null)
            showNickSwitch.setChecked(getBoolPref(activity, "__g_s_n__" + gid, true));
    }

    // Prefix prepended to preference keys.
    public static String getSessionKey() {
        // ChatManager.getInstance() is called on every preference access; both branches return the
        // same value, so the prefix does not vary with the logged-in user.
        if (ChatManager.getInstance().getCurrentUser() != null)
            return "";
        else return "";
    }

}
