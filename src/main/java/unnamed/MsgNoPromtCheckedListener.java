/*
 * Forwards each change of the chat-info message-prompt switch to ChatInfoActivity, which saves it;
 * the listener itself keeps no state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mivator.channel.app.im.logic.sns_friend.ChatInfoActivity;

/**
 * 聊天信息界面"消息提醒"开关的状态变化：交给界面保存。
 */
public class MsgNoPromtCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final ChatInfoActivity activity;

    public MsgNoPromtCheckedListener(ChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.handleMsgNoPromtCheckedChange(buttonView, isChecked);
    }
}
