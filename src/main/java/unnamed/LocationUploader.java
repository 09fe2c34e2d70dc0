/*
 * Stores the JSON under the key in the private "location" preferences file. A null activity or key
 * returns early. The write goes through the application context, so it does not hold on to the
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Hands the latest location (JSON) on to the pages that ask for it: it is kept under the key in the
 * SharedPreferences "location", from where it is read when it is needed.
 */
public class LocationUploader {
    public static final String PREFS = "location";

    public static void uploadLocation(Activity activity, String key, String json) {
        if (activity == null || key == null) {
            return;
        }
        // Within the process, a read through LocalPreferences sees the value at once. A null json
        // removes the key.
        activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(key, json).apply();
    }

}
