/*
 * Prefixes the token with "Bearer " (token abc becomes "Bearer abc") before handing it to the base
 * request, then adds JSON Content-Type and Accept headers.
 */
package unnamed;

import com.paypal.android.sdk.a;

public abstract class JsonBearerRequest extends BaseApiRequest {
    public JsonBearerRequest(a config, String version, RequestEnvironment environment, RequestCallback callback, LocaleProvider localeProvider, String token) {
        super(config, version, environment, callback, localeProvider, "Bearer " + token);
        addHeader("Content-Type", "application/json");
        addHeader("Accept", "application/json");
    }

    public JsonBearerRequest(a config, String version, RequestEnvironment environment, RequestCallback callback, LocaleProvider localeProvider, String token, String requestId) {
        this(config, version, environment, callback, localeProvider, token);
        // Chaining through the first constructor means the request id header is added after the
        // two JSON headers.
        addHeader("PayPal-Request-Id", requestId);
    }
}
