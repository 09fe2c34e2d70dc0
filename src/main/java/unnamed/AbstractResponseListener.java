/*
 * Each message carries an Object array. The second slot is always the raw body bytes, which may be
 * null. The first slot holds the error on failure or the Integer status code on success.
 * handleMessage unpacks this layout by the what code, so anything sent through sendMessage must
 * follow it. onSuccess and onFailure do nothing unless they are overridden.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Receives the response of an HTTP request on a worker thread ({@link #handleResponse(HttpResponse)}) and
 * reports it on the main thread: {@link #onSuccess(String)} for a status below 300, otherwise
 * {@link #onFailure(Throwable, String)}.
 */
public abstract class AbstractResponseListener {
    public static final int SUCCESS_MESSAGE = 0;
    public static final int FAILURE_MESSAGE = 1;

    /**
     * The handler is bound to the main looper, so handleMessage and both callbacks run on the main
     * thread, whichever thread sent the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AbstractResponseListener.this.handleMessage(msg);
        }
    };

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }

    /**
     * The status code in slot 0 of a success message is not passed on, and unknown what codes are
     * ignored.
     */
    public void handleMessage(Message message) {
        Object[] response = (Object[]) message.obj;
        switch (message.what) {
            case SUCCESS_MESSAGE:
                onSuccess(toText((byte[]) response[1]));
                break;
            case FAILURE_MESSAGE:
                onFailure((Throwable) response[0], toText((byte[]) response[1]));
                break;
            default:
                break;
        }
    }

    public void sendMessage(Message message) {
        handler.sendMessage(message);
    }

    public Message obtainMessage(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public void sendFailureMessage(Throwable error, byte[] body) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[]{error, body}));
    }

    /**
     * The whole entity is read into memory before the status is checked, so a failure report still
     * includes the body text.
     */
    public void handleResponse(HttpResponse response) {
        StatusLine status = response.getStatusLine();
        byte[] body = null;
        try {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                body = EntityUtils.toByteArray(entity);
            }
        } catch (IOException e) {
            // If the body cannot be read, the failure carries the IOException and null content,
            // and the status is never checked.
            sendFailureMessage(e, null);
            return;
        }
        // Any status of 300 or above counts as failure, redirects included. For example, a 404
        // reaches onFailure with an HttpResponseException holding 404 and the reason phrase, plus
        // the body text.
        if (status.getStatusCode() >= 300) {
            sendFailureMessage(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), body);
        } else {
            sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[]{status.getStatusCode(), body}));
        }
    }

    /**
     * Always decodes as UTF-8 and ignores any charset the response declares; null bytes give null
     * text.
     */
    public static String toText(byte[] body) {
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}
