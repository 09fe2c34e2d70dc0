/*
 * Gives typed access to item_shop_select, which exposes no named views or variables of its own.
 * Callers create it by inflating the layout through one of the inflate overloads, which all reach
 * ViewDataBinding.inflateInternal with R.layout.item_shop_select, or by wrapping an already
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
 * Binding of item_shop_select: one shop in the shop picker.
 */
public abstract class ItemShopSelectBinding extends ViewDataBinding {
    protected ItemShopSelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemShopSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemShopSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the inflated view comes back unattached and root only supplies
        // its layout params; with true it is added to root.
        return ViewDataBinding.<ItemShopSelectBinding>inflateInternal(inflater, R.layout.item_shop_select, root, attachToRoot, component);
    }

    @NonNull
    public static ItemShopSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemShopSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemShopSelectBinding>inflateInternal(inflater, R.layout.item_shop_select, null, false, component);
    }

    public static ItemShopSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemShopSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from item_shop_select.
        return (ItemShopSelectBinding) bind(component, view, R.layout.item_shop_select);
    }
}
