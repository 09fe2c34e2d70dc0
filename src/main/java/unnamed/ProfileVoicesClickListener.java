/*
 * Forwards each click, with the clicked view, to the held UserActivity; the listener keeps that
 * activity referenced for as long as the view holds the listener.
 */
package unnamed;

import android.view.View;

import com.mivator.channel.app.im.logic.more.UserActivity;

/**
 * 个人资料界面上按钮的点击交给UserActivity.onVoicesClick处理.
 */
public class ProfileVoicesClickListener implements View.OnClickListener {
    public final UserActivity activity;

    public ProfileVoicesClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onVoicesClick(v);
    }
}
