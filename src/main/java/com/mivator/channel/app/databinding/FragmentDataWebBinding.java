/*
 * Gives fragment_data_web a binding type with no view fields and no variables, so callers get only
 * the root through ViewDataBinding. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.fragment_data_web, which builds the concrete subclass for that layout.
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
 * Binding of fragment_data_web: a page of web content.
 */
public abstract class FragmentDataWebBinding extends ViewDataBinding {
    /**
     * Only the three ViewDataBinding arguments are taken, since the layout exposes no views by id.
     */
    protected FragmentDataWebBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentDataWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDataWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDataWebBinding>inflateInternal(inflater, R.layout.fragment_data_web, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDataWebBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDataWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is left unattached.
        return ViewDataBinding.<FragmentDataWebBinding>inflateInternal(inflater, R.layout.fragment_data_web, null, false, component);
    }

    public static FragmentDataWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDataWebBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_data_web.
        return (FragmentDataWebBinding) bind(component, view, R.layout.fragment_data_web);
    }
}
