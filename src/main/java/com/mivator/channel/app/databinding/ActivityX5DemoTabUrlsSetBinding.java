/*
 * Abstract binding for the tab URL settings page. It exposes no view fields, only two @Bindable
 * values, the X5DemoWebModel and the SaveClickHandler, each with a getter. setVm and setClick
 * forward to the abstract setters, so one subclass implementation serves both pairs of names. The
 * static overloads inflate or bind activity_x5_demo_tab_urls_set, using DataBindingUtil's default
 * component when none is passed.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.activity.x5.X5DemoTabUrlsSetActivity;
import com.mivator.channel.app.ui.activity.x5.X5DemoWebModel;

/**
 * Binding of activity_x5_demo_tab_urls_set: eleven URL fields bound two-way to the model and a save button.
 */
public abstract class ActivityX5DemoTabUrlsSetBinding extends ViewDataBinding {
    /**
     * Unlike the other bindings, these fields lack the m prefix. getWebModel and getClickHandler
     * return them unchanged.
     */
    @Bindable
    protected X5DemoWebModel webModel;

    @Bindable
    protected X5DemoTabUrlsSetActivity.SaveClickHandler clickHandler;

    /**
     * No views are passed in or stored, so this class gives no typed access to any view of the
     * layout.
     */
    protected ActivityX5DemoTabUrlsSetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The base class writes webModel nowhere, so getWebModel reflects only what the subclass
     * stores.
     */
    public abstract void setWebModel(@Nullable X5DemoWebModel webModel);

    @Nullable
    public X5DemoWebModel getWebModel() {
        return webModel;
    }

    public abstract void setClickHandler(@Nullable X5DemoTabUrlsSetActivity.SaveClickHandler clickHandler);

    @Nullable
    public X5DemoTabUrlsSetActivity.SaveClickHandler getClickHandler() {
        return clickHandler;
    }

    /** The same as {@link #setWebModel}. */
    public void setVm(@Nullable X5DemoWebModel vm) {
        setWebModel(vm);
    }

    /** The same as {@link #setClickHandler}. */
    public void setClick(@Nullable X5DemoTabUrlsSetActivity.SaveClickHandler click) {
        setClickHandler(click);
    }

    @NonNull
    public static ActivityX5DemoTabUrlsSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityX5DemoTabUrlsSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Keyed by R.layout.activity_x5_demo_tab_urls_set. When attachToRoot is true, the root is
        // added to the given parent.
        return ViewDataBinding.<ActivityX5DemoTabUrlsSetBinding>inflateInternal(inflater, R.layout.activity_x5_demo_tab_urls_set, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityX5DemoTabUrlsSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityX5DemoTabUrlsSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the caller must attach the root, and parent layout params are not applied.
        return ViewDataBinding.<ActivityX5DemoTabUrlsSetBinding>inflateInternal(inflater, R.layout.activity_x5_demo_tab_urls_set, null, false, component);
    }

    public static ActivityX5DemoTabUrlsSetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityX5DemoTabUrlsSetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_x5_demo_tab_urls_set.
        return (ActivityX5DemoTabUrlsSetBinding) bind(component, view, R.layout.activity_x5_demo_tab_urls_set);
    }
}
