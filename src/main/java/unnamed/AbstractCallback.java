/*
 * The expected call order is: set callback, call fetchResponse, then call handleResponse.
 * handleResponse reads the response field that fetchResponse filled and uses the callback to
 * convert it. The outcome then reaches the subclass through onSuccess or onError.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

import okhttp3.OkHttpClient;

/**
 * Runs a request for a cache policy: {@link #fetchResponse()} executes it over the network (GET of the
 * request's url), {@link #handleResponse()} converts the answer with the callback and reports success or
 * error. Subclasses decide how the cache is used and on which thread the callback is told.
 */
public abstract class AbstractCallback<T> {
    /**
     * One OkHttpClient and one main-thread Handler are shared by every instance.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Request<T, ? extends Request> request;
    public Callback<T> callback;
    public okhttp3.Response response;

    public AbstractCallback(Request<T, ? extends Request> request) {
        this.request = request;
    }

    public abstract void runWithCache(CacheEntity<T> cacheEntity, Callback<T> callback);

    public abstract void onSuccess(Response<T> response);

    public abstract void onError(Response<T> response);

    /**
     * Runs the task inline when already on the main thread, and posts it to MAIN otherwise.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * execute() blocks until the answer arrives, so this must run off the main thread. Network
     * failures leave as a thrown Throwable.
     */
    public void fetchResponse() throws Throwable {
        response = CLIENT.newCall(new okhttp3.Request.Builder().url(request.getUrl()).build()).execute();
    }

    public void handleResponse() {
        try {
            if (response == null || !response.isSuccessful()) {
                // A missing response is reported as code -1, which gives the message "HTTP -1".
                // Any status outside 200 to 299 also goes to onError, with no body.
                int code = response == null ? -1 : response.code();
                onError(Response.create(false, response, null, new IllegalStateException("HTTP " + code)));
                return;
            }
            // If conversion throws, or callback is still null, the catch below passes the thrown
            // exception to onError.
            T body = callback.convertResponse(response);
            onSuccess(Response.create(false, response, body, null));
        } catch (Throwable throwable) {
            onError(Response.create(false, response, null, throwable));
        }
    }
}
