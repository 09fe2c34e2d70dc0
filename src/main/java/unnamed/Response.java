/*
 * Wraps one network call's outcome, normally built through the create factory. Success is judged
 * only by a null exception, so a response with a null body and no exception still counts as
 * successful. rawResponse is okhttp's own response and may accompany either outcome.
 */
package unnamed;

/**
 * The outcome of a request: the converted body or the exception, the raw response, and whether it came
 * from the cache.
 */
public class Response<T> {
    public T body;
    public Throwable exception;
    public boolean isFromCache;
    public okhttp3.Response rawResponse;

    public static <T> Response<T> create(boolean isFromCache, okhttp3.Response rawResponse, T body,
                                         Throwable exception) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.rawResponse = rawResponse;
        response.body = body;
        response.exception = exception;
        return response;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
