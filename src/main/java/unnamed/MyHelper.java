/*
 * When the "My" page is selected, hides the right-hand button of the title bar of the activity
 * given at construction, fetching the bar anew on each call.
 */
package unnamed;

import android.view.View;

import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.mivator.channel.app.im.eva.widget.CustomeTitleBar;

/**
 * “我的”页的帮助类：该页显示时标题栏不需要右侧按钮。
 */
public class MyHelper {

    public final ActivityRoot activity;

    public MyHelper(ActivityRoot activity) {
        this.activity = activity;
    }

    public void onSelected() {
        CustomeTitleBar bar = activity.getCustomeTitleBar();
        // A missing title bar is ignored.
        if (bar != null) bar.getRightGeneralButton().setVisibility(View.GONE);
    }
}
