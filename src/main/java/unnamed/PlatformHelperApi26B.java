package unnamed;

import android.app.Activity;
import android.view.Window;

/**
 * Android 8 小米刘海屏：窗口的 extraFlags 打开竖屏与横屏的刘海区域绘制。
 */
public class PlatformHelperApi26B implements PlatformHelper {

    private static final int FLAG_NOTCH_PORTRAIT = 0x00000100;
    private static final int FLAG_NOTCH_LANDSCAPE = 0x00000200;

    @Override
    public void onAttach(Activity activity) {
        Window window = activity.getWindow();
        try {
            window.getClass().getMethod("addExtraFlags", int.class)
                    .invoke(window, FLAG_NOTCH_PORTRAIT | FLAG_NOTCH_LANDSCAPE);
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
    }
}
