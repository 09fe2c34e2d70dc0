// Stand-in for the Android support library class of this name, which the served SmartRefreshLayout 2.1.0 binary
// (io.github.scwang90) still references: it maps the name onto the AndroidX class, as Gradle's jetifier would.
package android.support.design.widget;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        // Each call wraps the listener in a new adapter; this stub has no
        // removeOnOffsetChangedListener, unlike the library.
        addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener) (bar, offset) -> listener.onOffsetChanged(this, offset));
    }
}
