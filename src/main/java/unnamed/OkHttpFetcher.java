/*
 * Glide DataFetcher that loads an image's bytes over HTTP with OkHttp. loadData builds a request
 * from the GlideUrl and its headers, keeps Glide's callback and enqueues the call with itself as
 * the OkHttp callback. OkHttp then calls onResponse or onFailure on its own thread, which hands a
 * stream or an error to that callback. Glide calls cleanup afterwards to close the stream and
 * body, and may call cancel at any time to abort the in-flight call.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A DataFetcher that uses the OkHttp library to fetch data over the internet.
 */

public class OkHttpFetcher implements DataFetcher<InputStream>, Callback {
  private static final String TAG = "OkHttpFetcher";
  public final Call.Factory callFactory;
  public final GlideUrl glideUrl;
  public InputStream stream;
  public ResponseBody responseBody;
  public DataCallback<? super InputStream> callback;
  /**
   * volatile because cancel can be called from a different thread than the one that ran loadData.
   */
  public volatile Call call;

  public OkHttpFetcher(Call.Factory client, GlideUrl glideUrl) {
    this.callFactory = client;
    this.glideUrl = glideUrl;
  }

  @Override
  public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super InputStream>
      callback) {
    Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
    // Every header carried by the GlideUrl is copied onto the request.
    for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
      String key = headerEntry.getKey();
      requestBuilder.addHeader(key, headerEntry.getValue());
    }
    Request request = requestBuilder.build();
    // The callback is stored before enqueue so it is already set if OkHttp responds quickly.
    this.callback = callback;

    call = callFactory.newCall(request);
    call.enqueue(this);
  }

  @Override
  public void cleanup() {
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException e) {
      // Ignored
    }
    if (responseBody != null) {
      // The body is closed even for non-successful responses, since onResponse stores it before
      // checking the status.
      responseBody.close();
    }
    // Dropping the callback means no further result is delivered after cleanup.
    callback = null;
  }

  @Override
  public void cancel() {
    // Reads the volatile field once, so the null check and the cancel act on the same call.
    Call local = call;
    if (local != null) {
      local.cancel();
    }
  }

  @NonNull
  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @NonNull
  @Override
  public DataSource getDataSource() {
    return DataSource.REMOTE;
  }

  @Override
  public void onFailure(@NonNull Call call, @NonNull IOException e) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "OkHttp failed to obtain result", e);
    }

    callback.onLoadFailed(e);
  }

  @Override
  public void onResponse(@NonNull Call call, @NonNull Response response) {
    responseBody = response.body();
    if (response.isSuccessful()) {
      // The body must not be null on a successful response. The wrapping stream is given the
      // declared length, letting Glide detect a truncated download.
      long contentLength = Preconditions.checkNotNull(responseBody).contentLength();
      stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
      callback.onDataReady(stream);
    } else {
      // Non-2xx responses are reported as an HttpException carrying the status message and code.
      callback.onLoadFailed(new HttpException(response.message(), response.code()));
    }
  }
}
