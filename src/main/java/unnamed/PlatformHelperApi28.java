/*
 * Sets the platform cutout mode so the window extends into cutouts on the short edges.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * API 28 and above: the platform's own cutout mode.
 */
public class PlatformHelperApi28 implements PlatformHelper {

    @Override
    public void onAttach(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // The attributes must be set again for the changed mode to take effect.
        activity.getWindow().setAttributes(params);
    }
}
