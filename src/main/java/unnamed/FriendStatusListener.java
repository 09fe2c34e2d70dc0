/*
 * Turns online and offline notifications into two callbacks, reading the uid and nickname from the
 * String[] argument.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * 好友上线/下线的监听（登记到RosterElementEntity.addLiveStatusChangeObs）：
 * 通知参数为{昵称, 在线状态, uid}。
 */
public abstract class FriendStatusListener extends ChattingObserver {

    public abstract void onUserOnline(String uid, String nickname);

    public abstract void onUserOffline(String uid, String nickname);

    @Override
    public void update(Observable o, Object arg) {
        String[] change = (String[]) arg;
        // Any status that does not equal the online constant as text is treated as offline.
        if (String.valueOf(com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity.LIVE_STATUS_ONLINE).equals(change[1]))
            onUserOnline(change[2], change[0]);
        else
            onUserOffline(change[2], change[0]);
    }
}
