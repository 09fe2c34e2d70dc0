/*
 * Abstract binding for the debug settings page. It keeps only the container layout as a view field
 * and stores two @Bindable values, the DemoSetClick handler and an environment name string, each
 * with a getter. setClick and setEnvDes are aliases that forward to the abstract setters, so both
 * names land in the same subclass code and the same fields. Static overloads inflate or bind
 * activity_x5_demo_set, using the default component when none is given.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.activity.x5.X5WebDemoSetActivity;

/**
 * Binding of activity_x5_demo_set: the debug settings list (web demo, tab URLs, environment switches).
 */
public abstract class ActivityX5DemoSetBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;

    /**
     * Read back by getClickHandler. setClick reaches it only by way of setClickHandler.
     */
    @Bindable
    protected X5WebDemoSetActivity.DemoSetClick mClickHandler;

    /**
     * Shared by setEnvName and setEnvDes, since the latter forwards to the former. getEnvName
     * returns it unchanged.
     */
    @Bindable
    protected String mEnvName;

    protected ActivityX5DemoSetBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout containerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
    }

    public abstract void setClickHandler(@Nullable X5WebDemoSetActivity.DemoSetClick clickHandler);

    @Nullable
    public X5WebDemoSetActivity.DemoSetClick getClickHandler() {
        return mClickHandler;
    }

    /**
     * The base class assigns mEnvName nowhere, so its value comes only from the subclass
     * implementation.
     */
    public abstract void setEnvName(@Nullable String envName);

    @Nullable
    public String getEnvName() {
        return mEnvName;
    }

    /** The same as {@link #setClickHandler}. */
    public void setClick(@Nullable X5WebDemoSetActivity.DemoSetClick click) {
        setClickHandler(click);
    }

    /** The same as {@link #setEnvName}: the description of the current environment. */
    public void setEnvDes(@Nullable String envDes) {
        setEnvName(envDes);
    }

    @NonNull
    public static ActivityX5DemoSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityX5DemoSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Keyed by R.layout.activity_x5_demo_set. When attachToRoot is true, the root is added to
        // the given parent.
        return ViewDataBinding.<ActivityX5DemoSetBinding>inflateInternal(inflater, R.layout.activity_x5_demo_set, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityX5DemoSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityX5DemoSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the caller must attach the root, and parent layout params are not applied.
        return ViewDataBinding.<ActivityX5DemoSetBinding>inflateInternal(inflater, R.layout.activity_x5_demo_set, null, false, component);
    }

    public static ActivityX5DemoSetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityX5DemoSetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_x5_demo_set.
        return (ActivityX5DemoSetBinding) bind(component, view, R.layout.activity_x5_demo_set);
    }
}
