/*
 * Updates the friend chat title from observed display names, posting the change to the UI thread.
 */
package unnamed;

import com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * 好友聊天界面标题的观察者：收到新的显示名（String）时更新标题。
 */
public class TitleObserver implements Observer {
    private final FriendChattingActivity activity;

    public TitleObserver(FriendChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Arguments of any other type, including null, are ignored.
        if (arg instanceof String) {
            activity.runOnUiThread(() -> FriendChattingActivity.updateNickName(activity, (String) arg));
        }
    }
}
