/*
 * Sends the user to the login screen and finishes the "My" screen when no IM user is logged in;
 * otherwise start() does nothing.
 */
package unnamed;

import com.mivator.channel.app.im.logic.more.MyActivity;

/**
 * “我的”界面的展示逻辑：未登录IM时转到登录界面。
 */
public class MyPresenter {
    public final MyActivity activity;

    public MyPresenter(MyActivity activity) {
        this.activity = activity;
    }

    public void start() {
        if (ChatManager.getMyself() == null) {
            activity.startActivity(ActivityIntents.getLoginIntentDefault(activity));
            activity.finish();
        }
    }
}
