/*
 * Reads from the same private SharedPreferences file that LocationUploader writes, because it
 * reuses LocationUploader's PREFS name, so a value stored by uploadLocation can be read back here.
 */
package unnamed;

import android.content.Context;

/**
 * 位置相关的本地设置项（与LocationUploader同一设置文件，如最近一次定位"locationInfo"）。
 */
public class LocalPreferences {
    private static final String NAME = LocationUploader.PREFS;

    /** @return 该键的值，没有时为null */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
