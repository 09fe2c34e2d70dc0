// Stand-in for androidx.databinding.adapters.ImageViewBindingAdapter (androidx.databinding:databinding-adapters,
// not served): the member the generated bindings of this app call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
