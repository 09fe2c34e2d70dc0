/*
 * Adds or clears the translucent status bar window flag, so a screen can extend under the status
 * bar or stay clear of it; applyFlag does exactly the same under a second name.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 全屏背景界面（闪屏、登录、引导、视频）的窗口标志：须在setContentView之前设置。
 */
public class WindowFlagHelper {

    /**
     * @param translucentStatus true时状态栏透明，内容延伸到状态栏下
     */
    public static void apply(Activity activity, boolean translucentStatus) {
        if (translucentStatus)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        else
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void applyFlag(Activity activity, boolean translucentStatus) {
        apply(activity, translucentStatus);
    }
}
