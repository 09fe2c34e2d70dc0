package unnamed;

import android.app.Activity;

/**
 * Android 8 vivo 刘海屏：系统没有让应用绘制到刘海区域的开关，内容始终排在刘海下方，无需设置。
 */
public class PlatformHelperApi26C implements PlatformHelper {

    @Override
    public void onAttach(Activity activity) {
        LogUtil.debug("notch area kept by the system");
    }
}
