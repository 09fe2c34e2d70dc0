/*
 * Binds the title bar: a RelativeLayout root, the toolbar, the back icon, the right-hand menu text
 * and the title text. bind looks up the four children in a fixed order and fails on the first
 * missing one. The constructor stores each view under two names, so both names always point to the
 * same instance. inflate always inflates detached and attaches the root manually when asked.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivator.channel.app.R;

/**
 * View binding of layout_title, the title bar that BaseActivity and BaseFragment put above their
 * content: the root (which pads itself for the status bar), the toolbar with back button, title and
 * right menu. The content goes below R.id.layout_toolbar. The one-letter fields are other names
 * of the same views: b back, c toolbar, d root, e right menu, f title.
 */
public final class LayoutTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView, exposed publicly where rootView is private.
     */
    @NonNull
    public final RelativeLayout layoutToolbarRoot;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RelativeLayout layoutToolbar;

    @NonNull
    public final TextView tvRightMenu;

    @NonNull
    public final TextView tvTitle;

    /** The same view as {@link #ivBack}. */
    @NonNull
    public final ImageView b;

    /** The same view as {@link #layoutToolbar}. */
    @NonNull
    public final RelativeLayout c;

    /** The same view as {@link #layoutToolbarRoot}. */
    @NonNull
    public final RelativeLayout d;

    /** The same view as {@link #tvRightMenu}. */
    @NonNull
    public final TextView e;

    /** The same view as {@link #tvTitle}. */
    @NonNull
    public final TextView f;

    private LayoutTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack, @NonNull RelativeLayout layoutToolbar, @NonNull TextView tvRightMenu, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        // Both fields receive the root, so getRoot() and layoutToolbarRoot are interchangeable.
        this.layoutToolbarRoot = rootView;
        this.ivBack = ivBack;
        this.layoutToolbar = layoutToolbar;
        this.tvRightMenu = tvRightMenu;
        this.tvTitle = tvTitle;
        // Each short field is assigned the very view passed in for its long-named twin, so changes
        // through either name affect one view.
        this.b = ivBack;
        this.c = layoutToolbar;
        this.d = rootView;
        this.e = tvRightMenu;
        this.f = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached. The attachToParent flag is honoured by the addView call below.
        View root = inflater.inflate(R.layout.layout_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds a view inflated from layout_title (or a layout with the same ids). */
    @NonNull
    public static LayoutTitleBinding bind(@NonNull View rootView) {
        // The lookups run in the order iv_back, layout_toolbar, tv_right_menu, tv_title. id is
        // reassigned before each one, so on failure it names the first missing view. For example,
        // if iv_back and layout_toolbar are found but tv_right_menu is not, the break leaves id
        // set to R.id.tv_right_menu and the error names that id.
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layout_toolbar;
            RelativeLayout layoutToolbar = rootView.findViewById(id);
            if (layoutToolbar == null) {
                break missingId;
            }

            id = R.id.tv_right_menu;
            TextView tvRightMenu = rootView.findViewById(id);
            if (tvRightMenu == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed. The root must be a RelativeLayout for
            // the cast to work.
            return new LayoutTitleBinding((RelativeLayout) rootView, ivBack, layoutToolbar, tvRightMenu, tvTitle);
        }
        // The failing id is resolved to its resource name and put into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
