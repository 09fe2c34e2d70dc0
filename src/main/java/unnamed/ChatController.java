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
        if (callManager == null) callManager = new CallManager();
        return callManager;
    }

    public VoiceCallObservers getVoiceCallObservers() {
        return getCallManager().getVoiceCallObservers();
    }

    public CallEventSource getCallEventSource() {
        return getCallManager().getCallEventSource();
    }

    public RosterProvider getFriendsProvider() {
        return ChatManager.getInstance().getFriendsProvider();
    }

    public RosterProvider getRosterProvider() {
        return ChatManager.getInstance().getRosterProvider();
    }

    public MessagesProvider getMessagesProvider() {
        return ChatManager.getInstance().getMessagesProvider();
    }

    /** IM部分的本地设置 */
    public SharedPreferences getSharedPreferences() {
        return ChatStateHelper.getPreferences(ChatManager.getContext(), true);
    }
}
