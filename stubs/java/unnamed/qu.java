// Stand-in for the obfuscated Glide facade that unnamed.ImageEngineProvider calls (qu.t(context) stands for
// Glide.with(context)); each short member hands on to the served Glide under its real name.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;

public final class qu {

    /** Glide.with(context) */
    public static Requests t(Context context) {
        return new Requests(Glide.with(context));
    }

    public static final class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        /** asBitmap() */
        public Request<Bitmap> b() {
            return new Request<>(manager.asBitmap());
        }

        /** load(url) */
        public Request<Drawable> j(String url) {
            return new Request<>(manager.load(url));
        }

        /** pauseRequests() */
        public void m() {
            manager.pauseRequests();
        }

        /** resumeRequests() */
        public void n() {
            manager.resumeRequests();
        }
    }

    public static final class Request<T> {
        private RequestBuilder<T> builder;

        Request(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        /** load(url) */
        public Request<T> y0(String url) {
            builder = builder.load(url);
            return this;
        }

        /** override(width, height) */
        public Request<T> T(int width, int height) {
            builder = builder.override(width, height);
            return this;
        }

        /** sizeMultiplier(multiplier) */
        public Request<T> b0(float multiplier) {
            builder = builder.sizeMultiplier(multiplier);
            return this;
        }

        /** transform(transformations) */
        @SafeVarargs
        public final Request<T> h0(Transformation<Bitmap>... transformations) {
            builder = builder.transform(transformations);
            return this;
        }

        /** centerCrop() */
        public Request<T> c() {
            builder = builder.centerCrop();
            return this;
        }

        /** into(imageView) */
        public void u0(ImageView imageView) {
            builder.into(imageView);
        }
    }
}
