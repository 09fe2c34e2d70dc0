/*
 * Forwards every click to the activity's onJoinButtonClick with the clicked view, holding a strong
 * reference to that activity for as long as the listener lives.
 */
package unnamed;

import android.view.View;

import com.mivator.channel.app.im.logic.sns_group.JoinGroupActivity;

/**
 * 扫码入群界面的"加入群聊"按钮：点击交给界面处理。
 */
public class JoinGroupClickListener implements View.OnClickListener {

    private final JoinGroupActivity activity;

    public JoinGroupClickListener(JoinGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onJoinButtonClick(v);
    }
}
