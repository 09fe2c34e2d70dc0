// Stand-in for androidx.databinding.adapters.Converters (androidx.databinding:databinding-adapters,
// not served): the member the generated bindings of this app call.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
