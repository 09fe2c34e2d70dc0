package unnamed;

import android.app.Activity;

/**
 * 刘海屏适配：页面创建时让内容延伸到刘海区域（各系统版本、各厂商的做法不同）。
 */
public interface PlatformHelper {

    void onAttach(Activity activity);
}
