/*
 * Holds the root LinearLayout of the dialog_notification_anim banner, whose layout has no child
 * views bound by id. Both inflate overloads end in bind, which null-checks the root and wraps it,
 * so all three entry points yield the same kind of object.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivator.channel.app.R;

/**
 * View binding of dialog_notification_anim: the banner that shows where push messages appear.
 */
public final class DialogNotificationAnimBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DialogNotificationAnimBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNotificationAnimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotificationAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout params,
        // and adding happens here only when asked. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_notification_anim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds a view inflated from dialog_notification_anim (or a layout with the same ids). */
    @NonNull
    public static DialogNotificationAnimBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DialogNotificationAnimBinding((LinearLayout) rootView);
    }
}
