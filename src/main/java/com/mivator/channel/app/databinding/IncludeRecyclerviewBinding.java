/*
 * Gives typed access to include_recyclerview, which declares no named views or variables, so this
 * type carries only the inflate and bind entry points. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.include_recyclerview, and both bind overloads end
 * in ViewDataBinding.bind. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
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

/**
 * Binding of include_recyclerview, a &lt;merge&gt; layout: its root views are bound together.
 */
public abstract class IncludeRecyclerviewBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the implementing
     * class passes 0.
     */
    protected IncludeRecyclerviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static IncludeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // LayoutInflater throws InflateException for a merge layout unless root is non-null and
        // attachToRoot is true, so only that combination inflates this layout.
        return ViewDataBinding.<IncludeRecyclerviewBinding>inflateInternal(inflater, R.layout.include_recyclerview, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IncludeRecyclerviewBinding>inflateInternal(inflater, R.layout.include_recyclerview, null, false, component);
    }

    public static IncludeRecyclerviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeRecyclerviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from include_recyclerview.
        return (IncludeRecyclerviewBinding) bind(component, view, R.layout.include_recyclerview);
    }
}
