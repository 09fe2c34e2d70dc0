/*
 * Runs one request against a callback and reports the outcome on the thread used by
 * runOnMainThread. runWithCache stores the caller's callback and then, inside a runnable, signals
 * onStart, calls fetchResponse and passes the result to handleResponse. onError and onSuccess each
 * forward to that stored callback and then call onFinish.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

public class CacheCallback<T> extends AbstractCallback<T> {

    public CacheCallback(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public void runWithCache(final CacheEntity<T> cacheEntity, Callback<T> callback) {
        // Must be set before the runnable runs, because onError and onSuccess forward to this
        // field rather than to the parameter.
        this.callback = callback;
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
                try {
                    fetchResponse();
                } catch (Throwable throwable) {

                    // The error carries whatever raw response fetchResponse left in the inherited
                    // field, possibly none; handleResponse is skipped, and onFinish is not called
                    // on this path.
                    Response<T> error = Response.create(false, response, null, throwable);
                    CacheCallback.this.callback.onError(error);
                    return;
                }
                handleResponse();
            }
        });
    }

    @Override
    public void onError(final Response<T> t) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(t);
                callback.onFinish();
            }
        });

    }

    @Override
    public void onSuccess(final Response<T> t) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
                callback.onFinish();
            }
        });

    }
}
