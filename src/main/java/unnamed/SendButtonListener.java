/*
 * Click handler bound to one TempChattingActivity; it reads that activity's public msgEdit, peerId
 * and peerNickName directly.
 */
package unnamed;

import android.view.View;

import com.mivator.channel.app.im.logic.chat_guest.TempChattingActivity;

/**
 * 陌生人聊天的发送按钮：发出输入框中的文字并清空输入框；空白文字不发送。
 */
public class SendButtonListener implements View.OnClickListener {
    private final TempChattingActivity activity;

    public SendButtonListener(TempChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.msgEdit.getText().toString();
        // Returning here leaves blank input in the box untouched.
        if (StringUtils2.isEmpty(text, true)) return;
        MessageSender.sendChat(activity, activity.peerId, activity.peerNickName, text, null);
        // Cleared right after handing off to MessageSender, without waiting for the send result.
        activity.msgEdit.setText("");
    }
}
