/*
 * Logs any Throwable at error level under a single tag, using its toString as the message and
 * including the stack trace.
 */
package unnamed;

import android.util.Log;

public class LogHelper {
    public static final String TAG = "LogHelper";

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
