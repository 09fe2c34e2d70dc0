/*
 * Adds Authorization and User-Agent headers to each request and flattens an error JSON body into
 * one setError call.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApiRequest extends ApiRequest {

    public BaseApiRequest(com.paypal.android.sdk.a config, String urlString,
                   ResponseCallback listener, RequestOptions options,
                   RequestSettings settings, String authHeader) {
        super(config, urlString, listener, options, settings);

        addHeader("Authorization", authHeader);
        addHeader("User-Agent", getSdkContext().c());
    }

    public final void parseErrorResponse(JSONObject json) throws JSONException {

        // A missing name or message throws JSONException out of the method; only details may be
        // absent.
        String name = json.getString("name");
        String message = json.getString("message");

        String field = "";
        String issue = "";

        try {
            JSONObject first = json.getJSONArray("details").getJSONObject(0);
            field = first.getString("field");
            issue = first.getString("issue");
        } catch (JSONException ignore) {}

        // Only the first detail counts; with no details, the third argument is "field:, issue:".
        setError(name, message, "field:" + field + ", issue:" + issue);

    }
}
