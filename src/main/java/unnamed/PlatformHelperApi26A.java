/*
 * Sets a vendor notch flag on the window through a vendor LayoutParams wrapper found by
 * reflection. Devices without the wrapper class only log a warning.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * API 26-27 on Huawei: the vendor's layout flag that lets the window use the notch area.
 */
public class PlatformHelperApi26A implements PlatformHelper {

    private static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    @Override
    public void onAttach(Activity activity) {
        try {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Reflection lets this compile and run without the vendor classes; a missing class
            // throws and is logged.
            Class<?> ex = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Object layoutParamsEx = ex.getConstructor(WindowManager.LayoutParams.class).newInstance(params);
            ex.getMethod("addHwFlags", int.class).invoke(layoutParamsEx, FLAG_NOTCH_SUPPORT);
            // setAttributes applies the changed params to the window.
            activity.getWindow().setAttributes(params);
        } catch (Exception e) {
            android.util.Log.w("PlatformHelper", "notch flag not set: " + e);
        }
    }
}
