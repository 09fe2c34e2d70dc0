/*
 * On each click, asks PermissionHelper for access. Once its callback runs, shows the activity's
 * voice dialog, building it on first use and storing it in the activity so later clicks reuse the
 * same dialog for this peer.
 */
package unnamed;

import android.view.View;

import com.mivator.channel.app.im.logic.chat_guest.TempChattingActivity;
import com.mivator.channel.app.im.logic.chat_root.sendvoice.SendVoiceDialog;

/**
 * 陌生人聊天的语音按钮：获得录音权限后弹出发送语音的对话框（对话框只建一次，之后复用）。
 */
public class VoiceButtonListener implements View.OnClickListener {
    private final TempChattingActivity activity;

    public VoiceButtonListener(TempChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PermissionHelper.requestAccess(activity, (o, arg) -> {
            if (activity.voiceDialog == null) {
                activity.voiceDialog = new SendVoiceDialog(activity, activity.peerId, AppConstants.TEMP_CHAT_TYPE);
            }
            activity.voiceDialog.show();
        }, null);
    }
}
