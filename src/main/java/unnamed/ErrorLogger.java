/*
 * Logs a throwable at error level with its stack trace under one tag.
 */
package unnamed;

import android.util.Log;

public class ErrorLogger {
    public static final String TAG = "ErrorLogger";

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
