/*
 * Click listener for the phone icon on the friend info screen; it passes the clicked view to
 * FriendInfoActivity.onPhoneTap.
 */
package unnamed;

import android.view.View;

import com.mivator.channel.app.im.logic.sns_friend.FriendInfoActivity;

/**
 * 好友资料界面的电话图标（拨打对方电话）：点击交给界面处理。
 */
public class PhoneCallClickListener implements View.OnClickListener {

    private final FriendInfoActivity activity;

    public PhoneCallClickListener(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onPhoneTap(v);
    }
}
