/*
 * Finds the title, content and three button views of dialog_notification and keeps them as public
 * fields beside the root LinearLayout. Both inflate overloads inflate without attaching, add the
 * root to the parent if asked, then pass it to bind, which does the lookups. A binding is only
 * built when all five views exist, so callers can use every field without null checks.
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
 * View binding of dialog_notification: the push banner with title, content and up to three buttons.
 */
public final class DialogNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView btnFirst;

    @NonNull
    public final TextView btnSecond;

    @NonNull
    public final TextView btnThird;

    private DialogNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView btnFirst, @NonNull TextView btnSecond, @NonNull TextView btnThird) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.btnThird = btnThird;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. Attaching happens on the next lines and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds a view inflated from dialog_notification (or a layout with the same ids). */
    @NonNull
    public static DialogNotificationBinding bind(@NonNull View rootView) {
        // id always holds the id of the last lookup, so after a break it names the view that was
        // missing.
        int id;
        // Lookups run in field order and stop at the first absent view. For example, if btn_second
        // is absent, the block breaks with id set to R.id.btn_second, and btn_third is never
        // searched for.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.btn_first;
            TextView btnFirst = rootView.findViewById(id);
            if (btnFirst == null) {
                break missingId;
            }

            id = R.id.btn_second;
            TextView btnSecond = rootView.findViewById(id);
            if (btnSecond == null) {
                break missingId;
            }

            id = R.id.btn_third;
            TextView btnThird = rootView.findViewById(id);
            if (btnThird == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new DialogNotificationBinding((LinearLayout) rootView, tvTitle, tvContent, btnFirst, btnSecond, btnThird);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
