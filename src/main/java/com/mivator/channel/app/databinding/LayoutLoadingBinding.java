/*
 * Binds the loading dialog's content: a LinearLayout root and its message TextView. inflate always
 * inflates detached, adds the root to the parent itself if asked, and then calls bind. bind looks
 * up the required child and throws, naming the id, if it is absent.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivator.channel.app.R;

/**
 * View binding of layout_loading: the loading dialog's content with its message.
 */
public final class LayoutLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvMessage;

    private LayoutLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater and adds the root by hand, so the flag decides attachment
        // while the parent still supplies layout params.
        View root = inflater.inflate(R.layout.layout_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds a view inflated from layout_loading (or a layout with the same ids). */
    @NonNull
    public static LayoutLoadingBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block lets any failed lookup jump to one shared error path, with id holding
        // the id that failed.
        missingId: {
            id = R.id.tv_message;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            // The cast requires the root of the layout to be a LinearLayout.
            return new LayoutLoadingBinding((LinearLayout) rootView, tvMessage);
        }
        // getResourceName turns the id that failed into its full resource name for the error
        // message, which is thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
