// Stand-in for androidx.databinding.adapters.ViewBindingAdapter (androidx.databinding:databinding-adapters,
// not served): the member the generated bindings of this app call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        // This stub always calls View.setBackground, while the library's adapter calls
        // setBackgroundDrawable instead below API 16.
        view.setBackground(drawable);
    }
}
