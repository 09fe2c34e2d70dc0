package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Android 8 华为刘海屏：给窗口加上厂商的 FLAG_NOTCH_SUPPORT 标志，内容延伸到刘海区域。
 */
public class PlatformHelperApi26A implements PlatformHelper {

    private static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    @Override
    public void onAttach(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Class<?> exClass = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Object layoutParamsEx = exClass.getConstructor(WindowManager.LayoutParams.class).newInstance(lp);
            exClass.getMethod("addHwFlags", int.class).invoke(layoutParamsEx, FLAG_NOTCH_SUPPORT);
            window.setAttributes(lp);
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
    }
}
