// Stand-in for the Android support library class of this name, which the served SmartRefreshLayout 2.1.0 binary
// (io.github.scwang90) still references: it maps the name onto the AndroidX class, as Gradle's jetifier would.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * Unlike the library, no AttributeSet constructor here.
     */
    public RecyclerView(Context context) {
        super(context);
    }
}
