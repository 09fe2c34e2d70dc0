// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served by the registry).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A type that binds the views of a layout; {@link #getRoot()} is its outermost view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
