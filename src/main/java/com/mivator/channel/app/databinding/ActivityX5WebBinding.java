/*
 * Abstract binding for the full-page web screen, shaped like ActivityX5DialogWebBinding. It stores
 * a root LinearLayout and a BridgeWebView once as final fields. The X5WebModel is handled only by
 * the subclass, through setModel or its setViewModel alias, and this class keeps no model field or
 * getter. Static overloads inflate or bind activity_x5_web, defaulting to DataBindingUtil's
 * default component.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.activity.x5.X5WebModel;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;

/**
 * Binding of activity_x5_web: a layout holding the page's web view.
 */
public abstract class ActivityX5WebBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final BridgeWebView wbX5;

    /**
     * Both views are looked up by the subclass. The base just stores them, so they cannot be
     * swapped afterwards.
     */
    protected ActivityX5WebBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout rootLayout
            , BridgeWebView wbX5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.wbX5 = wbX5;
    }

    /**
     * No field keeps the model here, so reading it back needs a reference held by the caller.
     */
    public abstract void setModel(@Nullable X5WebModel model);

    /** The same as {@link #setModel}. */
    public void setViewModel(@Nullable X5WebModel viewModel) {
        setModel(viewModel);
    }

    /** The root layout, which wraps the web view. */
    @NonNull
    public LinearLayout getHomeLayout() {
        return rootLayout;
    }

    @NonNull
    public static ActivityX5WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityX5WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Keyed by R.layout.activity_x5_web. When attachToRoot is true, the root is added to the
        // given parent.
        return ViewDataBinding.<ActivityX5WebBinding>inflateInternal(inflater, R.layout.activity_x5_web, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityX5WebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityX5WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the caller must attach the root, and parent layout params are not applied.
        return ViewDataBinding.<ActivityX5WebBinding>inflateInternal(inflater, R.layout.activity_x5_web, null, false, component);
    }

    public static ActivityX5WebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityX5WebBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_x5_web.
        return (ActivityX5WebBinding) bind(component, view, R.layout.activity_x5_web);
    }
}
