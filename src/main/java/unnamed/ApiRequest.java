/*
 * Carries one request's url and debug flag, and gathers its outcome in mutable fields once the
 * call is done.
 */
package unnamed;

/**
 * A request made through {@link HttpManager}: its url, the response text once it came back, or the error
 * that ended it.
 */
public class ApiRequest {
    public final String url;
    public final boolean debug;
    /**
     * Stays null until setResponse is called; exception has no setter and is assigned directly.
     */
    public String responseText;
    public Exception exception;

    public ApiRequest(String url, boolean debug) {
        this.url = url;
        this.debug = debug;
    }

    public String getUrl() {
        return url;
    }

    public void setResponse(String responseText) {
        this.responseText = responseText;
    }

    public String getResponseText() {
        return responseText;
    }

    public boolean isDebug() {
        return debug;
    }
}
