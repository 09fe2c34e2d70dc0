/*
 * Logs a finished request's URL and full response text at debug level under the HttpManager tag.
 */
package unnamed;

import android.util.Log;

public class HttpLogger {
    public static final String TAG = "HttpManager";

    public static void logResponse(ApiRequest request) {
        Log.d(TAG, request.getUrl() + " success. response: " + request.getResponseText());
    }
}
