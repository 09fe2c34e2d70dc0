/*
 * Wraps an OkHttp request body so writing it reports upload progress: writeTo routes the bytes
 * through a counting sink that, after each forwarded chunk, gives the listener percent done,
 * average speed and a done flag.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    public RequestBody requestBody;
    public ProgressSink countingSink;
    public ProgressListener progressListener;
    public long startTime;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        try {
            return requestBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        startTime = System.currentTimeMillis();
        countingSink = new ProgressSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        requestBody.writeTo(bufferedSink);
        // Flush pushes bytes held in the Okio buffer through the counting sink, so the last
        // progress calls happen before writeTo returns.
        bufferedSink.flush();
    }

    public final class ProgressSink extends ForwardingSink {
        public long bytesWritten = 0;
        public long contentLength = 0;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            if (contentLength == 0) {
                // Calls the outer class's contentLength(), cached here and refetched only while it
                // stays zero.
                contentLength = contentLength();
            }
            bytesWritten += byteCount;
            //回调上传接口
            if (progressListener != null) {
                long time = (System.currentTimeMillis() - startTime) / 1000;
                // Elapsed time is in whole seconds, so under one second it becomes 1 to avoid
                // dividing by zero; 300000 bytes after 2.5 s gives 2 s and 150000 bytes per
                // second.
                if (time == 0) {
                    time += 1;
                }
                long speed = bytesWritten / time;
                // Integer percent: 250 of 1000 bytes gives 25, and the done flag is true only when
                // the count equals the length exactly.
                progressListener.onProgress(((int) (100 * bytesWritten / contentLength)), speed, bytesWritten == contentLength);
            }
        }
    }
}
