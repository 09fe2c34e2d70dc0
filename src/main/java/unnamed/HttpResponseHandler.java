/*
 * Handles the outcome of one HTTP call made for an ApiRequest owned by an HttpManager. On success
 * it stores the body on the request, logs it in debug mode and hands the request to the manager's
 * dispatcher. On failure it also stores any body, then either retries through the manager or
 * passes the error to HttpManager.handleIoError.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.NoHttpResponseException;

public final class HttpResponseHandler extends AbstractResponseListener {

    public final ApiRequest request;
    public HttpManager owner;

    public HttpResponseHandler(final HttpManager httpManager, final ApiRequest request) {
        this.owner = httpManager;
        this.request = request;
    }

    public HttpResponseHandler(final HttpManager httpManager, final ApiRequest request, byte ignored) {
        this(httpManager, request);
    }

    @Override
    public final void onSuccess(final String responseStr) {
        request.setResponse(responseStr);
        HttpManager.logFinished();
        final String message = request.getUrl() + " success. response: " + request.getResponseText();
        if (request.isDebug()) {
            HttpLogger.logResponse(request);
        }
        HttpManager.getDispatcher(owner).dispatch(request);
    }

    @Override
    public final void onFailure(final Throwable ex, final String responseStr) {
        request.setResponse(responseStr);
        // 无响应时清理过期连接并重试
        if (ex instanceof NoHttpResponseException) {
            HttpManager.getHttpHolder(owner).getClient().getConnectionManager().closeExpiredConnections();
            owner.retry(request);
        } else {
            // Every failure other than NoHttpResponseException is cast to IOException here.
            HttpManager.handleIoError(owner, request, (IOException) ex);
        }
    }
}
