/*
 * Gives typed access to item_dashboard_list, which exposes no named views or variables of its own.
 * Callers create it by inflating the layout through one of the inflate overloads, which all reach
 * ViewDataBinding.inflateInternal with R.layout.item_dashboard_list, or by wrapping an already
 * inflated view with bind. The overloads that omit a component fill in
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
 * Binding of item_dashboard_list: one dashboard entry.
 */
public abstract class ItemDashboardListBinding extends ViewDataBinding {
    protected ItemDashboardListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemDashboardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDashboardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false root is only used
        // to build its layout params.
        return ViewDataBinding.<ItemDashboardListBinding>inflateInternal(inflater, R.layout.item_dashboard_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDashboardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDashboardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root's layout_ attributes are not applied, and the view gets
        // params only when a container adds it.
        return ViewDataBinding.<ItemDashboardListBinding>inflateInternal(inflater, R.layout.item_dashboard_list, null, false, component);
    }

    public static ItemDashboardListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDashboardListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from item_dashboard_list.
        return (ItemDashboardListBinding) bind(component, view, R.layout.item_dashboard_list);
    }
}
