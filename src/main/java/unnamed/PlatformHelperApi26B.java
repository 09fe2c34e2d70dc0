/*
 * Calls a vendor addExtraFlags method on Window through reflection to allow the notch area in
 * portrait and landscape.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;

/**
 * API 26-27 on Xiaomi: the vendor's extra window flags for the notch area.
 */
public class PlatformHelperApi26B implements PlatformHelper {

    private static final int FLAG_NOTCH_PORTRAIT = 0x00000100;
    private static final int FLAG_NOTCH_LANDSCAPE = 0x00000200;

    @Override
    public void onAttach(Activity activity) {
        try {
            // Where Window has no such method, the NoSuchMethodException is caught and logged, and
            // the window is left as it was.
            Window.class.getMethod("addExtraFlags", int.class)
                    .invoke(activity.getWindow(), FLAG_NOTCH_PORTRAIT | FLAG_NOTCH_LANDSCAPE);
        } catch (Exception e) {
            android.util.Log.w("PlatformHelper", "notch flag not set: " + e);
        }
    }
}
