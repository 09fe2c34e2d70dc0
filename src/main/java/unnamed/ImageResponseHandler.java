/*
 * Validates an HTTP response as an image and reports the outcome as a handler message. Message
 * what 0 carries the status code and body on success, and what 1 carries the error and any body on
 * failure. handleResponse checks the Content-Type header, buffers the entity into bytes and then
 * splits on the status code, and sendFailureMessage is the single path for every failure.
 */
package unnamed;

import android.os.Message;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public final class ImageResponseHandler extends AbstractResponseListener {

	@Override
	public final void handleMessage(Message message) {
		Object[] response;
		switch (message.what) {
		// success: { status code, body }
		case 0:
			response = (Object[]) message.obj;
			((Integer) response[0]).intValue();
			break;

		// failure: { error, body }
		case 1:
			break;

		default:
			super.handleMessage(message);
			return;
		}

	}

	@Override
	public final void sendFailureMessage(Throwable error, byte[] body) {
		sendMessage(obtainMessage(1, new Object[] { error, body }));
	}

	public static String[] ALLOWED_CONTENT_TYPES = { "image/jpeg", "image/png" };

	public ImageResponseHandler() {
	}

	@Override
	public final void handleResponse(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		Header[] contentTypeHeaders = response.getHeaders("Content-Type");
		// Exactly one Content-Type header is required; zero or duplicate headers fail before the
		// body is read, with a null body.
		if (contentTypeHeaders.length != 1) {

			sendFailureMessage(new HttpResponseException(
					status.getStatusCode(),
					"None, or more than one, Content-Type Header found!"), null);
			return;
		}
		Header contentTypeHeader = contentTypeHeaders[0];
		boolean foundAllowedContentType = false;
		for (String anAllowedContentType : ALLOWED_CONTENT_TYPES) {
			// Comparison is exact and case-sensitive, so values such as "IMAGE/PNG" or "image/png;
			// q=1" are rejected.
			if (anAllowedContentType.equals(contentTypeHeader.getValue())) {
				foundAllowedContentType = true;
			}
		}
		if (!foundAllowedContentType) {

			sendFailureMessage(new HttpResponseException(
					status.getStatusCode(), "Content-Type not allowed!"), null);
			return;
		}
		byte[] responseBody = null;
		try {
			HttpEntity entity = response.getEntity();
			HttpEntity temp = null;
			if (entity != null) {
				temp = new BufferedHttpEntity(entity);
			}
			responseBody = EntityUtils.toByteArray(temp);
		} catch (IOException e) {
			sendFailureMessage(e, null);
			return;
		}
		// Any status of 300 or above fails with the reason phrase; for example, a 404 still
		// delivers the buffered body alongside the error, while 200 to 299 succeed.
		if (status.getStatusCode() >= 300) {
			sendFailureMessage(new HttpResponseException(
					status.getStatusCode(), status.getReasonPhrase()),
					responseBody);
		} else {
			sendMessage(obtainMessage(0, new Object[] { status.getStatusCode(), responseBody }));
		}
	}
}
