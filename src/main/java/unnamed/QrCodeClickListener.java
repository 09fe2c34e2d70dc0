/*
 * Forwards each click, with the clicked view, to the held UserActivity's onQrCodeClick; the
 * activity stays referenced for as long as the view holds this listener.
 */
package unnamed;

import android.view.View;

import com.mivator.channel.app.im.logic.more.UserActivity;

/**
 * 个人资料界面上按钮的点击交给UserActivity.onQrCodeClick处理.
 */
public class QrCodeClickListener implements View.OnClickListener {
    public final UserActivity activity;

    public QrCodeClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onQrCodeClick(v);
    }
}
