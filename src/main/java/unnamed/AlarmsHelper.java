/*
 * Prepares the message page's title bar and, only when the IM client is logged in, asks the chat
 * manager to reload. start and refresh do the same work.
 */
package unnamed;

import android.view.View;

import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.mivator.channel.app.im.eva.widget.CustomeTitleBar;

/**
 * 消息（会话列表）页的帮助类：该页显示时配置标题栏，并让IM重新加载数据。
 */
public class AlarmsHelper {

    public final ActivityRoot activity;

    public AlarmsHelper(ActivityRoot activity) {
        this.activity = activity;
    }

    /** 页面首次显示 */
    public void start() {
        refresh();
    }

    /** 页面（重新）显示：消息页的标题栏不需要右侧按钮；在后台刷新好友、请求与群组 */
    public void refresh() {
        CustomeTitleBar bar = activity.getCustomeTitleBar();
        // A page without a title bar skips this step, and the reload below still runs.
        if (bar != null) bar.getRightGeneralButton().setVisibility(View.GONE);
        if (ImClient.getInstance().isLogin()) ChatManager.getInstance().refresh();
    }
}
