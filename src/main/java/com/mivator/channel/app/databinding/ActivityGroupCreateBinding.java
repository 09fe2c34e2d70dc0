/*
 * Gives typed access to activity_group_create: the back ImageView, the confirm TextView, the
 * nested IncludeWbTestBinding of the included layout, and the BridgeWebView. The inflate and bind
 * overloads all route to base ViewDataBinding helpers with R.layout.activity_group_create. They
 * fill in DataBindingUtil.getDefaultComponent() when no component is given. includeWbTest is a
 * binding object rather than a view, so the included views are reached through it.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;

/**
 * Binding of activity_group_create: a title bar with back and confirm, the debug URL bar and the group web view.
 */
public abstract class ActivityGroupCreateBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backView;

    @NonNull
    public final TextView groupCreateConfirm;

    @NonNull
    public final IncludeWbTestBinding includeWbTest;

    @NonNull
    public final BridgeWebView wbCreateGroup;

    protected ActivityGroupCreateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backView
            , TextView groupCreateConfirm
            , IncludeWbTestBinding includeWbTest
            , BridgeWebView wbCreateGroup) {
        // All four references are final and set once here. The subclass passes them in already
        // located in the inflated tree.
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.groupCreateConfirm = groupCreateConfirm;
        this.includeWbTest = includeWbTest;
        this.wbCreateGroup = wbCreateGroup;
    }

    @NonNull
    public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root. With false, root, if any,
        // is used only for layout params.
        return ViewDataBinding.<ActivityGroupCreateBinding>inflateInternal(inflater, R.layout.activity_group_create, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the result is detached, for callers that add the root view themselves.
        return ViewDataBinding.<ActivityGroupCreateBinding>inflateInternal(inflater, R.layout.activity_group_create, null, false, component);
    }

    public static ActivityGroupCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGroupCreateBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base bind which binding type to build, and the cast relies on
        // the view having been inflated from activity_group_create.
        return (ActivityGroupCreateBinding) bind(component, view, R.layout.activity_group_create);
    }
}
