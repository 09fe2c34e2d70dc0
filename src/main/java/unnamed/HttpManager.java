/*
 * Sends each ApiRequest as a GET on a cached thread pool, using one shared Apache client. The
 * response, or the IOException, goes to an HttpResponseHandler made for that request. RUNNING
 * counts requests in flight: execute raises it, while logFinished and the retry path lower it.
 * Failures end in handleIoError, which sets the request's exception and hands the request to the
 * dispatcher.
 */
package unnamed;

import android.util.Log;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs GET requests on a worker pool with an Apache HTTP client. A request that got no response is tried
 * again (up to {@link #MAX_RETRIES} times); every finished or failed request goes to the dispatcher (a failed
 * one with its {@link ApiRequest#exception} set).
 */
public class HttpManager {
    public static final String TAG = "HttpManager";
    public static final int MAX_RETRIES = 2;
    /**
     * Static, so it counts the requests of every HttpManager instance together.
     */
    public static final AtomicInteger RUNNING = new AtomicInteger();

    /** Hands finished requests on. */
    public interface Dispatcher {
        void dispatch(ApiRequest request);
    }

    /** Holds the HTTP client. */
    public static class HttpHolder {
        public final DefaultHttpClient client = newThreadSafeClient();

        private static DefaultHttpClient newThreadSafeClient() {
            DefaultHttpClient base = new DefaultHttpClient();
            // Keeps the default client's params and scheme registry but swaps in a
            // ThreadSafeClientConnManager, so the pool threads can share one client.
            return new DefaultHttpClient(new ThreadSafeClientConnManager(base.getParams(),
                    base.getConnectionManager().getSchemeRegistry()), base.getParams());
        }

        public DefaultHttpClient getClient() {
            return client;
        }
    }

    public final Dispatcher dispatcher;
    public final HttpHolder httpHolder = new HttpHolder();
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Keys are held weakly, so a request's retry count disappears once the request is no longer
     * referenced elsewhere.
     */
    public final Map<ApiRequest, Integer> retries = new WeakHashMap<>();

    public HttpManager(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static Dispatcher getDispatcher(HttpManager manager) {
        return manager.dispatcher;
    }

    public static HttpHolder getHttpHolder(HttpManager manager) {
        return manager.httpHolder;
    }

    public static void logFinished() {
        Log.d(TAG, "request finished, running: " + RUNNING.decrementAndGet());
    }

    public void execute(final ApiRequest request) {
        RUNNING.incrementAndGet();
        final HttpResponseHandler handler = new HttpResponseHandler(this, request);
        executor.execute(() -> {
            try {
                // Only IOException is caught here; any response, whatever its status, goes to the
                // handler.
                handler.handleResponse(httpHolder.getClient().execute(new HttpGet(request.getUrl())));
            } catch (IOException e) {
                handler.sendFailureMessage(e, null);
            }
        });
    }

    /** Tries a request that got no response again, or gives up after {@link #MAX_RETRIES} tries. */
    public void retry(ApiRequest request) {
        int count;
        synchronized (retries) {
            Integer done = retries.get(request);
            // Counts retries, starting at 1. With MAX_RETRIES = 2, retries 1 and 2 re-execute and
            // the third call gives up, so a request is sent at most three times.
            count = done == null ? 1 : done + 1;
            retries.put(request, count);
        }
        if (count > MAX_RETRIES) {
            // Giving up goes through handleIoError, which lowers RUNNING via logFinished.
            handleIoError(this, request, new NoHttpResponseException(request.getUrl() + ": no response"));
        } else {
            // execute raises RUNNING again, so lowering it here keeps the retried request counted
            // once.
            RUNNING.decrementAndGet();
            execute(request);
        }
    }

    public static void handleIoError(HttpManager manager, ApiRequest request, IOException e) {
        Log.w(TAG, request.getUrl() + " failed", e);
        logFinished();
        request.exception = e;
        manager.dispatcher.dispatch(request);
    }
}
