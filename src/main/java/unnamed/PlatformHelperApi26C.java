/*
 * Only adds the full-screen layout flag to the decor view, because these devices need no cutout
 * setting.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * API 26-27 on Oppo and Vivo: these let every window draw beside the notch, so the helper only lays the content
 * out full screen.
 */
public class PlatformHelperApi26C implements PlatformHelper {

    @Override
    public void onAttach(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORing keeps the system UI flags that were already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
