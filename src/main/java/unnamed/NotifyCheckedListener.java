/*
 * Forwards each change of the chat-info notify switch to ChatInfoActivity, which saves it; the
 * listener itself keeps no state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mivator.channel.app.im.logic.sns_friend.ChatInfoActivity;

/**
 * 聊天信息界面"通知"开关的状态变化：交给界面保存。
 */
public class NotifyCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final ChatInfoActivity activity;

    public NotifyCheckedListener(ChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.handleNotifyCheckedChange(buttonView, isChecked);
    }
}
