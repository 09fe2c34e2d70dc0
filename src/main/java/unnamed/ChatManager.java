/*
 * Acts as the process-wide entry point for IM. It stores the application context and the logged-in
 * user. It owns the shared data providers and the controller. login first checks the credentials
 * over REST, then logs into the IM connection, then loads the roster, the requests and the groups.
 * Every IM event goes through onImEvent on the reader thread: the matching provider is updated
 * first, then the event is passed to the observer registry, and CallManager and other listeners
 * pick up their events there. sendMessage records an outgoing message as sending, and later "ack"
 * and "receipt" events move it to sent, failed or delivered.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.ArrayList;
import java.util.Observer;

/**
 * IM部分的总入口：登录与退出、当前用户、全局数据（好友、请求、群组、消息）与IM连接，
 * 并把IM连接上收到的事件分发到各数据提供者。
 */
public class ChatManager {
    public static final String TAG = ChatManager.class.getSimpleName();

    /** APP现场检查标志：-1表示进程被系统回收后重建，需重启到闪屏 */
    public static int appHearthCheckFlag = 0;
    /** 启动方式：1表示从闪屏启动 */
    public static int launchMode = 0;

    private static ChatManager instance;
    private static Context appContext;

    private final ChatDataWrapper dataWrapper = new ChatDataWrapper();
    private final ObserverRegistry observerRegistry = new ObserverRegistry();
    private final ChatController chatController = new ChatController();
    /**
     * Every event the IM client reports is treated as a JsonObject and handed to onImEvent.
     */
    private final Observer eventObserver = (o, arg) -> onImEvent((JsonObject) arg);
    /**
     * volatile, because it is written by login and stop and read by sendMessage and the refreshes
     * on other threads.
     */
    private volatile RosterElementEntity myself;

    public static synchronized ChatManager getInstance() {
        if (instance == null) instance = new ChatManager();
        return instance;
    }

    /** 记下应用的Context（登录或服务启动时） */
    public static void attach(Context context) {
        // Keeps the application context rather than an Activity; a null argument leaves the
        // earlier context in place.
        if (context != null) appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** 当前登录的用户，未登录时为null */
    public static RosterElementEntity getMyself() {
        return getInstance().myself;
    }

    public RosterElementEntity getCurrentUser() {
        return myself;
    }

    /**
     * 用uid或邮箱与密码登录：先经REST验证得到本人资料和token，再登录IM连接，
     * 然后加载好友、请求与群组（阻塞，须在后台线程调用）。
     *
     * @return 结果；失败时returnValue是原因
     */
    public DataFromServer login(Context context, String loginName, String password) {
        attach(context);
        DataFromServer dfs = GiftHttpApi.login(loginName, password);
        if (!dfs.isSuccess()) return dfs;
        RosterElementEntity me = GiftHttpApi.parseRosterElement((String) dfs.getReturnValue());
        ImClient client = getClient();
        // Set before client.login, so events that arrive right after the connection opens already
        // reach onImEvent.
        client.setEventObserver(eventObserver);
        // 通话信令（来电）从登录起就要收听
        getChatController().getCallManager();
        int code = client.login(me.getUser_uid(), me.getToken());
        // A non-zero code means the IM login failed; myself stays unset, so sendMessage keeps
        // returning false, and the reason comes from ServiceManager.errorMessage.
        if (code != 0) {
            DataFromServer fail = new DataFromServer();
            fail.setSuccess(false);
            fail.setReturnValue(ServiceManager.errorMessage);
            return fail;
        }
        // Must be set before refreshAll, which reads myself and does nothing while it is null.
        myself = me;
        refreshAll();
        // IM连接已建立（转发页据此重新加载最近聊天）
        LiveEventBus.get("EVENT_IM_CONNECTED").post(true);
        return dfs;
    }

    /** 退出登录：断开IM连接并清空本地数据 */
    public void stop() {
        // Logs out before clearing, so no event from the closed connection refills a provider that
        // has just been emptied.
        getClient().logout();
        myself = null;
        dataWrapper.getRosterProvider().clear();
        dataWrapper.getFriendReqProvider().clear();
        dataWrapper.getGroupsProvider().clear();
        dataWrapper.getMessagesProvider().clear();
        Navigator.reset();
    }

    /** 从服务端重新加载好友、请求与群组（阻塞） */
    private void refreshAll() {
        // Read into a local once, so a concurrent stop cannot turn it null between the three
        // refreshes.
        RosterElementEntity me = myself;
        if (me == null) return;
        dataWrapper.getRosterProvider().refresh(me.getUser_uid());
        dataWrapper.getFriendReqProvider().refresh(me.getUser_uid());
        dataWrapper.getGroupsProvider().refresh(me.getUser_uid());
    }

    /** 在后台重新加载全部数据 */
    public void refresh() {
        AsyncExecutor.execute(this::refreshAll);
    }

    /** 在后台重新加载好友列表 */
    /**
     * 确认IM部分已可用（attach()过），否则抛出IllegalStateException。
     */
    public void ensureReady() {
        // Checks only that attach was called with a non-null context; it does not check the login.
        if (getContext() == null)
            throw new IllegalStateException("ChatManager.attach() has not been called");
    }

    public void refreshRoster() {
        RosterElementEntity me = myself;
        // Does nothing when nobody is logged in; otherwise the refresh runs on the background
        // executor.
        if (me != null) AsyncExecutor.execute(() -> dataWrapper.getRosterProvider().refresh(me.getUser_uid()));
    }

    public ChatDataWrapper getDataWrapper() {
        return dataWrapper;
    }

    public RosterProvider getRosterProvider() {
        return dataWrapper.getRosterProvider();
    }

    public RosterProvider getFriendsProvider() {
        return dataWrapper.getRosterProvider();
    }

    public ArrayList<RosterElementEntity> getFriendList() {
        return dataWrapper.getRosterProvider().getFriendList();
    }

    public GroupsProvider getGroupsProvider() {
        return dataWrapper.getGroupsProvider();
    }

    public MessagesProvider getMessagesProvider() {
        return dataWrapper.getMessagesProvider();
    }

    /**
     * 发出一条消息并记入该会话（状态随服务端确认与对方回执更新）。
     *
     * @param group true时toId是群id
     * @return 是否已交付发送
     */
    public boolean sendMessage(String toId, boolean group, int msgType, String content, String fingerPrint) {
        RosterElementEntity me = myself;
        // Returns false without recording anything when nobody is logged in.
        if (me == null) return false;
        MessagesProvider.ChatMessage cm = new MessagesProvider.ChatMessage();
        cm.fingerPrint = fingerPrint;
        cm.senderId = me.getUser_uid();
        cm.senderDisplayName = me.getNickname();
        cm.chatId = toId;
        cm.group = group;
        cm.msgType = msgType;
        // 发送前已显示的本地消息（如带本地路径的短视频）保留其内容
        MessagesProvider.ChatMessage shown = fingerPrint != null ? dataWrapper.getMessagesProvider().find(fingerPrint) : null;
        // If the message with this fingerprint is already shown and is outgoing, its text (for
        // example, a local video path) is kept locally while the server still receives content.
        cm.text = shown != null && shown.outgoing ? shown.text : content;
        cm.date = System.currentTimeMillis();
        cm.outgoing = true;
        cm.status = MessagesProvider.STATUS_SENDING;
        // Recorded as sending before the network call, so the screen shows it at once; an "ack"
        // with code 0 later marks it sent, and a "receipt" marks it delivered.
        dataWrapper.getMessagesProvider().add(cm);
        boolean ok = getClient().sendMessage(toId, group, msgType, content, fingerPrint);
        // A failed handoff is marked failed right away by fingerprint, since no "ack" will come.
        if (!ok) dataWrapper.getMessagesProvider().setStatus(fingerPrint, MessagesProvider.STATUS_FAILED);
        return ok;
    }

    /** 表情面板的全部表情 */
    public java.util.List<com.mivator.channel.app.im.logic.chat_root.model.FaceEntity> getFaceList() {
        return EmojiSpanHelper.getFaces();
    }

    /** @return 被清除的消息条数 */
    public int clearAllChatHistory() {
        return dataWrapper.getMessagesProvider().clear();
    }

    public ImClient getClient() {
        return ImClient.getInstance();
    }

    /** 发出消息与信令的IM连接 */
    public ImClient getMessageSender() {
        return getClient();
    }

    /** 取消（或结束）与该好友的视频通话 */
    public void sendCancleVideoCall(Long friendUid) {
        final String uid = String.valueOf(friendUid);
        // Sent on the background executor because CallManager.send blocks; the call type is always
        // 2 here.
        AsyncExecutor.execute(() -> getChatController().getCallManager().send(uid, CallManager.ACTION_CANCEL, 2));
    }

    public ImClient getClientManager() {
        return ImClient.getInstance();
    }

    /** IM连接上的全部事件（JsonObject）也转给这里登记的观察者 */
    public ObserverRegistry getObserverRegistry() {
        return observerRegistry;
    }

    public ChatController getChatController() {
        return chatController;
    }

    /** IM连接上收到的事件（在读线程中） */
    private void onImEvent(JsonObject m) {
        // Runs on the IM reader thread; every event carries its kind in "t".
        String t = m.get("t").getAsString();
        Gson gson = new Gson();
        switch (t) {
            case "msg": {
                MessagesProvider.ChatMessage cm = new MessagesProvider.ChatMessage();
                cm.fingerPrint = m.get("fp").getAsString();
                cm.senderId = m.get("from").getAsString();
                // A missing or JSON-null "fromNick" falls back to the sender uid as the display
                // name.
                cm.senderDisplayName = m.has("fromNick") && !m.get("fromNick").isJsonNull() ? m.get("fromNick").getAsString() : cm.senderId;
                cm.group = m.has("gid");
                // The presence of "gid" makes it a group message filed under the group id;
                // otherwise it is filed under the sender's uid.
                cm.chatId = cm.group ? m.get("gid").getAsString() : cm.senderId;
                cm.msgType = m.get("typeu").getAsInt();
                cm.text = m.get("content").getAsString();
                cm.date = m.get("time").getAsLong();
                cm.status = MessagesProvider.STATUS_DELIVERED;
                // A type-91 message is not stored itself; the original message named in its
                // RevokedMeta is replaced, and unparseable content changes nothing.
                if (cm.msgType == 91) {
                    // 对方撤回：把原消息换成撤回通知
                    com.renvovan.rainbowchat.im.dto.RevokedMeta rm = com.renvovan.rainbowchat.im.dto.RevokedMeta.fromJSON(cm.text);
                    if (rm != null) dataWrapper.getMessagesProvider().revoke(rm.getFpForMessage(), cm.text);
                    break;
                }
                dataWrapper.getMessagesProvider().add(cm);
                break;
            }
            case "ack":
                dataWrapper.getMessagesProvider().setStatus(m.get("fp").getAsString(),
                        m.get("code").getAsInt() == 0 ? MessagesProvider.STATUS_SENT : MessagesProvider.STATUS_FAILED);
                break;
            case "receipt":
                dataWrapper.getMessagesProvider().setStatus(m.get("fp").getAsString(), MessagesProvider.STATUS_DELIVERED);
                break;
            case "friend_req":
                dataWrapper.getFriendReqProvider().add(gson.fromJson(m.get("data"), RosterElementEntity.class));
                break;
            case "friend_added": {
                RosterElementEntity re = gson.fromJson(m.get("data"), RosterElementEntity.class);
                // The accepted user leaves the pending requests before entering the roster, so it
                // never appears in both lists.
                dataWrapper.getFriendReqProvider().remove(re.getUser_uid());
                dataWrapper.getRosterProvider().put(re);
                break;
            }
            case "group_added":
                // 被别人拉进了群
                dataWrapper.getGroupsProvider().put(gson.fromJson(m.get("data"), GroupEntity.class));
                break;
            case "friend_deleted":
                dataWrapper.getRosterProvider().remove(m.get("uid").getAsString());
                break;
            case "online":
                dataWrapper.getRosterProvider().setLiveStatus(m.get("uid").getAsString(), RosterElementEntity.LIVE_STATUS_ONLINE);
                break;
            case "offline":
                dataWrapper.getRosterProvider().setLiveStatus(m.get("uid").getAsString(), RosterElementEntity.LIVE_STATUS_OFFLINE);
                break;
            default:
                // Unknown kinds, including "call", are only logged here; they still reach the
                // registry below.
                Log.d(TAG, "IM事件：" + m);
        }
        // Runs for every kind, after the provider update, so observers already see updated data;
        // break statements inside the switch, including the revoke path, still reach this line.
        observerRegistry.notifyObservers(m);
    }
}
