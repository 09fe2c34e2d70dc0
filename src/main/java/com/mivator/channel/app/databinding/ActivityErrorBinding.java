/*
 * Gives typed access to the activity_error layout, exposing its restart Button as errorRestart,
 * with static inflate and bind entry points. Every path ends in a base ViewDataBinding helper
 * given R.layout.activity_error. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

/**
 * Binding of activity_error: the crash page with its restart button.
 */
public abstract class ActivityErrorBinding extends ViewDataBinding {
    @NonNull
    public final Button errorRestart;

    protected ActivityErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button errorRestart) {
        // _localFieldCount is the number of observed fields the base class tracks. The button is
        // stored exactly as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.errorRestart = errorRestart;
    }

    @NonNull
    public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the layout is added to root. With false, root is used only for
        // layout params, and root may be null.
        return ViewDataBinding.<ActivityErrorBinding>inflateInternal(inflater, R.layout.activity_error, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as passing a null root with no attach: the returned tree has no parent.
        return ViewDataBinding.<ActivityErrorBinding>inflateInternal(inflater, R.layout.activity_error, null, false, component);
    }

    public static ActivityErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityErrorBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base bind which binding type to build, and the cast relies on
        // the view having come from activity_error.
        return (ActivityErrorBinding) bind(component, view, R.layout.activity_error);
    }
}
