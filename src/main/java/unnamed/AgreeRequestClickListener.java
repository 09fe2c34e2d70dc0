/*
 * Forwards a click on the agree button to the friend-request page, passing the clicked view along
 * unchanged.
 */
package unnamed;

import android.view.View;

import com.mivator.channel.app.im.logic.sns_friend.FriendReqProcessActivity;

/**
 * 好友请求处理界面的"同意"按钮：点击交给界面处理。
 */
public class AgreeRequestClickListener implements View.OnClickListener {

    private final FriendReqProcessActivity activity;

    public AgreeRequestClickListener(FriendReqProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAgreeTap(v);
    }
}
