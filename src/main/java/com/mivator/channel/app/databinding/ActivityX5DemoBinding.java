/*
 * Abstract binding for the web view demo page. It keeps the container layout, the nested
 * IncludeWbTestBinding and the BridgeWebView as final fields. The click handler is stored in a
 * @Bindable field and read back by getClickHandler, whereas the web model has only an abstract
 * setter. setVm and setClick are thin aliases that route into the subclass setters, so
 * implementing the abstract methods covers both names. Static overloads inflate or bind
 * activity_x5_demo.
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
import com.mivator.channel.app.ui.activity.x5.X5DemoWebModel;
import com.mivator.channel.app.ui.activity.x5.X5WebDemoActivity;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;

/**
 * Binding of activity_x5_demo: the web view test page with its URL bar and the action buttons.
 */
public abstract class ActivityX5DemoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;

    /**
     * Nested binding of the included test layout. Its views are reached through this object, not
     * as fields here.
     */
    @NonNull
    public final IncludeWbTestBinding includeWbTest;

    @NonNull
    public final BridgeWebView wbX5Demo;

    /**
     * Backs getClickHandler. This class never writes it, so its value comes from the subclass
     * setter.
     */
    @Bindable
    protected X5WebDemoActivity.DemoActClick mClickHandler;

    protected ActivityX5DemoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout containerLayout
            , IncludeWbTestBinding includeWbTest
            , BridgeWebView wbX5Demo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.includeWbTest = includeWbTest;
        this.wbX5Demo = wbX5Demo;
    }

    public abstract void setClickHandler(@Nullable X5WebDemoActivity.DemoActClick clickHandler);

    @Nullable
    public X5WebDemoActivity.DemoActClick getClickHandler() {
        return mClickHandler;
    }

    /**
     * No field or getter keeps the model here, so callers that need it later must hold their own
     * reference.
     */
    public abstract void setWebModel(@Nullable X5DemoWebModel webModel);

    /** The same as {@link #setWebModel}. */
    public void setVm(@Nullable X5DemoWebModel vm) {
        setWebModel(vm);
    }

    /** The same as {@link #setClickHandler}. */
    public void setClick(@Nullable X5WebDemoActivity.DemoActClick click) {
        setClickHandler(click);
    }

    /** The layout that holds the URL bar and the web view. */
    @NonNull
    public LinearLayout getHomeLayout() {
        return containerLayout;
    }

    @NonNull
    public static ActivityX5DemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityX5DemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Keyed by R.layout.activity_x5_demo. When attachToRoot is true, the root is added to the
        // given parent.
        return ViewDataBinding.<ActivityX5DemoBinding>inflateInternal(inflater, R.layout.activity_x5_demo, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityX5DemoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityX5DemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the caller must attach the root, and parent layout params are not applied.
        return ViewDataBinding.<ActivityX5DemoBinding>inflateInternal(inflater, R.layout.activity_x5_demo, null, false, component);
    }

    public static ActivityX5DemoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityX5DemoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_x5_demo.
        return (ActivityX5DemoBinding) bind(component, view, R.layout.activity_x5_demo);
    }
}
