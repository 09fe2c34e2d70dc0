/*
 * Wraps the red-dot view with no children to look up. The binding only holds the root, which
 * callers show, hide or tint. inflate inflates detached, attaches the root itself when asked and
 * then calls bind.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivator.channel.app.R;

/**
 * View binding of layout_red_dot: the red dot included by list items and tabs.
 */
public final class LayoutRedDotBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private LayoutRedDotBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRedDotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRedDotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the explicit addView below is the only attachment.
        View root = inflater.inflate(R.layout.layout_red_dot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds a view inflated from layout_red_dot (or a layout with the same ids). */
    @NonNull
    public static LayoutRedDotBinding bind(@NonNull View rootView) {
        // An explicit check despite @NonNull: a null view fails here with the message "rootView"
        // instead of being stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root is kept as a plain View, since the layout exposes no typed children.
        return new LayoutRedDotBinding((View) rootView);
    }
}
