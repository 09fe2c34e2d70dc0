/*
 * Sets the mall title and hides the title bar's right button. start and onResume both just run
 * onSelected again, so the same setup is applied whenever the page is entered or returned to.
 * onDeselected is empty, so leaving does not show the button again.
 */
package unnamed;

import android.view.View;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.mivator.channel.app.im.eva.widget.CustomeTitleBar;

/**
 * 商城页的帮助类：该页显示时设置标题、隐藏右侧按钮。
 */
public class MallHelper {

    public final ActivityRoot activity;

    public MallHelper(ActivityRoot activity) {
        this.activity = activity;
    }

    /** 独立的商城界面创建后调用 */
    public void start() {
        onSelected();
    }

    public void onSelected() {
        activity.setTitle(R.string.common_mall_main_title);
        CustomeTitleBar bar = activity.getCustomeTitleBar();
        if (bar != null) bar.getRightGeneralButton().setVisibility(View.GONE);
    }

    /** 停留在商城页时界面回到前台 */
    public void onResume() {
        onSelected();
    }

    /** 离开商城页 */
    public void onDeselected() {
    }
}
