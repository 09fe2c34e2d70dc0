/*
 * Writes each event to the verbose log with its optional extra and the context's package name,
 * leaving either out when null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Reports app statistics events. No statistics server is configured: events are logged.
 */
public class WxStatReporter {
    public static final String TAG = "MicroMsg.SDK.WXStat";

    public static void report(Context context, String event, String extra) {
        Log.v(TAG, "report " + event + (extra == null ? "" : " " + extra)
                + " (" + (context == null ? "" : context.getPackageName()) + ")");
    }
}
