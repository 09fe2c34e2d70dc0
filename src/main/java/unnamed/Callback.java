/*
 * Lifecycle callbacks for one OkGo request: start, then success or error, then finish, with
 * convertResponse turning the raw okhttp response into T.
 */
package unnamed;

import com.lzy.okgo.request.base.Request;

/**
 * Told how a request goes: started, succeeded or failed, finished. It also turns the raw response into the
 * result type.
 */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
