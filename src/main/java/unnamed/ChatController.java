/*
 * Bundles what the chat screens need behind one object owned by ChatManager: the current user, the
 * roster and message providers, the file transfer, local preferences and a single CallManager.
 * Most getters delegate to the ChatManager singleton, so they reflect its current state. The
 * controller itself keeps only the lazily created CallManager, the uid of the friend being viewed,
 * and the one message observer it has wrapped.
 */
package unnamed;

import android.content.SharedPreferences;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 界面（ActivityRoot、BaseFragment的imc()）使用的IM控制器：当前用户、各数据提供者与本地设置。
 */
public class ChatController {

    public RosterElementEntity getLocalUser() {
        return ChatManager.getMyself();
    }

    private CallManager callManager;

    /** 语音/视频通话的信令 */
    public synchronized CallManager getCallManager() {
        // Synchronized lazy creation gives exactly one CallManager, and so exactly one
        // registration for call events.
        if (callManager == null) callManager = new CallManager();
        return callManager;
    }

    public VoiceCallObservers getVoiceCallObservers() {
        return getCallManager().getVoiceCallObservers();
    }

    public CallEventSource getCallEventSource() {
        return getCallManager().getCallEventSource();
    }

    /**
     * The same provider as getRosterProvider; ChatManager returns its roster provider for both.
     */
    public RosterProvider getFriendsProvider() {
        return ChatManager.getInstance().getFriendsProvider();
    }

    public RosterProvider getRosterProvider() {
        return ChatManager.getInstance().getRosterProvider();
    }

    /** 本地通讯录数据（好友资料、部门） */
    public final LocalData LOCAL_DATA = new LocalData();

    /** 聊天信息等界面当前查看的好友uid */
    private String currentFriendUid = null;

    public void setCurrentFriend(String uid) {
        this.currentFriendUid = uid;
    }

    /**
     * @return 当前查看的好友（带本机的免打扰设置），不是好友时为null
     */
    public RosterElementEntity getFriendInfo() {
        // Uses the uid from the last setCurrentFriend call, so the caller sets the friend before
        // opening the screen.
        RosterElementEntity friend = getRosterProvider().get(currentFriendUid);
        if (friend != null)
            friend.setMsgNoPrompt(ChatStateHelper.isMsgNoPrompt(ChatManager.getContext(), currentFriendUid));
        return friend;
    }

    public MessagesProvider getMessagesProvider() {
        return ChatManager.getInstance().getMessagesProvider();
    }

    private java.util.Observer activeObserver;

    /**
     * 设置当前聊天界面的消息观察者（null时撤销）：任一会话的消息有变化时在主线程通知它。
     */
    public synchronized void setObserver(java.util.Observer observer) {
        MessagesProvider provider = getMessagesProvider();
        // Only one wrapped observer is registered at a time; the previous one is removed first, so
        // switching screens does not pile up listeners.
        if (activeObserver != null) provider.getObserverRegistry().removeObserver(activeObserver);
        activeObserver = null;
        if (observer != null) {
            android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
            // Message changes can come from the IM reader thread through ChatManager.onImEvent, so
            // the wrapper reposts each update to the main thread.
            activeObserver = (o, arg) -> main.post(() -> observer.update(o, arg));
            provider.getObserverRegistry().addObserver(activeObserver);
        }
    }

    /** 聊天文件的上传下载 */
    public ChatFileTransfer getFileTransferManager() {
        return ChatFileTransfer.getInstance();
    }

    /** IM部分的本地设置 */
    public SharedPreferences getSharedPreferences() {
        return ChatStateHelper.getPreferences(ChatManager.getContext(), true);
    }
}
