// Stand-in for the Android support library class of this name, which the served SmartRefreshLayout 2.1.0 binary
// (io.github.scwang90) still references: it maps the name onto the AndroidX class, as Gradle's jetifier would.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
