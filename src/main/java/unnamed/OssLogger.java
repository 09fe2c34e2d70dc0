/*
 * Logs a throwable at error level under the OSS tag, with its toString as the message and with its
 * stack trace.
 */
package unnamed;

import android.util.Log;

public class OssLogger {
    public static final String TAG = "OSS";

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
