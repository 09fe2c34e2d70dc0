package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Android 9 及以上：系统的 DisplayCutout 接口，短边刘海区域也用于绘制。
 */
@TargetApi(28)
public class PlatformHelperApi28 implements PlatformHelper {

    @Override
    public void onAttach(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
    }
}
