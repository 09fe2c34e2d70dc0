/*
 * Gives typed access to the activity_ds_web layout, exposing its DWebView as wbDs, with static
 * inflate and bind entry points. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and hand off to the ones that take it. Those pass
 * R.layout.activity_ds_web to ViewDataBinding's inflateInternal or bind.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import wendu.dsbridge.DWebView;

/**
 * Binding of activity_ds_web: the page's DSBridge web view.
 */
public abstract class ActivityDsWebBinding extends ViewDataBinding {
    @NonNull
    public final DWebView wbDs;

    /**
     * _localFieldCount sizes the base class's tracking of observed fields. wbDs is stored exactly
     * as passed, already found in the view tree.
     */
    protected ActivityDsWebBinding(Object _bindingComponent, View _root, int _localFieldCount
            , DWebView wbDs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.wbDs = wbDs;
    }

    @NonNull
    public static ActivityDsWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDsWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the layout is added to root. With false, root only supplies
        // layout params, and root may be null.
        return ViewDataBinding.<ActivityDsWebBinding>inflateInternal(inflater, R.layout.activity_ds_web, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDsWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDsWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with no attach gives a detached view tree, for callers that add the root
        // view themselves.
        return ViewDataBinding.<ActivityDsWebBinding>inflateInternal(inflater, R.layout.activity_ds_web, null, false, component);
    }

    public static ActivityDsWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDsWebBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDsWebBinding) bind(component, view, R.layout.activity_ds_web);
    }
}
