// Stand-in for AndroidAutoSize (me.jessyan:autosize, not served by any registry): screen density
// adaptation by design width. The design width comes from the manifest meta-data
// "design_width_in_dp" (360 dp when absent); the density is set so that the screen is that wide.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public final class AutoSize {
    private static volatile Application application;
    private static int designWidthInDp = 360;

    private AutoSize() {
    }

    /** Initialises once; later calls do nothing. */
    public static void checkAndInit(Application app) {
        if (application != null) {
            return;
        }
        synchronized (AutoSize.class) {
            if (application == null) {
                application = app;
                designWidthInDp = readDesignWidth(app);
            }
        }
    }

    /** Applies the global design width to the activity's and the application's display metrics. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        if (application == null) {
            checkAndInit(activity.getApplication());
        }
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // This stub always takes the shorter side of the screen as its width, whatever the
        // orientation; AndroidAutoSize takes the width of the current orientation when it adapts
        // by width.
        int widthPx = Math.min(screen.widthPixels, screen.heightPixels);
        if (widthPx <= 0 || designWidthInDp <= 0) {
            return;
        }
        float systemDensity = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        float systemScaled = android.content.res.Resources.getSystem().getDisplayMetrics().scaledDensity;
        float fontScale = systemDensity > 0 ? systemScaled / systemDensity : 1f;
        float targetDensity = widthPx * 1.0f / designWidthInDp;
        int targetDensityDpi = (int) (targetDensity * 160);
        apply(activity.getResources().getDisplayMetrics(), targetDensity, targetDensityDpi, targetDensity * fontScale);
        if (application != null) {
            apply(application.getResources().getDisplayMetrics(), targetDensity, targetDensityDpi, targetDensity * fontScale);
        }
    }

    private static void apply(DisplayMetrics metrics, float density, int densityDpi, float scaledDensity) {
        metrics.density = density;
        metrics.densityDpi = densityDpi;
        metrics.scaledDensity = scaledDensity;
    }

    private static int readDesignWidth(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("design_width_in_dp")) {
                return info.metaData.getInt("design_width_in_dp", 360);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
        }
        return 360;
    }
}
