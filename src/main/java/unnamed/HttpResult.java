/*
 * Wraps an OkHttp response together with its status code (read once at construction), a header map
 * supplied by the caller, and the body stream. The stream sits in a Body holder whose field can be
 * replaced, for example by a wrapping stream. close shuts whatever stream is set at that moment,
 * then the response.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Response;

/**
 * A received HTTP response: status, headers, the OkHttp response and its body stream.
 */
public class HttpResult {

    /** The body of the response as a stream (possibly wrapped, e.g. to count a checksum). */
    public static class Body {
        public InputStream stream;

        public Body(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }

    public final Response response;
    public final int statusCode;
    public final Map<String, String> headers;
    public final Body body;

    public HttpResult(Response response, Map<String, String> headers, InputStream stream) {
        this.response = response;
        this.statusCode = response.code();
        this.headers = headers;
        this.body = new Body(stream);
    }

    public Response getResponse() {
        return response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Body getBody() {
        return body;
    }

    public void close() throws IOException {
        // A null stream is skipped, and the response is still closed.
        if (body.stream != null) {
            body.stream.close();
        }
        response.close();
    }
}
