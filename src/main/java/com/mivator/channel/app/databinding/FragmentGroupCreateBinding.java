/*
 * Exposes the BridgeWebView of fragment_group_create and declares setters for two layout
 * variables, an X5WebDemoActivity.DemoActClick click handler and a GroupCreateViewModel. There are
 * no fields or getters to read either value back. All inflate and bind overloads reach
 * ViewDataBinding with R.layout.fragment_group_create, which returns the concrete subclass
 * implementing those setters.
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
import com.mivator.channel.app.im.logic.sns_group.viewmodel.GroupCreateViewModel;
import com.mivator.channel.app.ui.activity.x5.X5WebDemoActivity;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;

/**
 * Binding of fragment_group_create: the group creation web view.
 */
public abstract class FragmentGroupCreateBinding extends ViewDataBinding {
    @NonNull
    public final BridgeWebView wbCreateGroup;

    /**
     * The web view is the only view kept here; the root itself comes from getRoot.
     */
    protected FragmentGroupCreateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , BridgeWebView wbCreateGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.wbCreateGroup = wbCreateGroup;
    }

    /**
     * The handler type is nested in X5WebDemoActivity, so this binding depends on that class.
     */
    public abstract void setClickHandler(@Nullable X5WebDemoActivity.DemoActClick clickHandler);

    public abstract void setViewModel(@Nullable GroupCreateViewModel viewModel);

    @NonNull
    public static FragmentGroupCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGroupCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentGroupCreateBinding>inflateInternal(inflater, R.layout.fragment_group_create, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGroupCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGroupCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is left unattached and without container layout params.
        return ViewDataBinding.<FragmentGroupCreateBinding>inflateInternal(inflater, R.layout.fragment_group_create, null, false, component);
    }

    public static FragmentGroupCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGroupCreateBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_group_create.
        return (FragmentGroupCreateBinding) bind(component, view, R.layout.fragment_group_create);
    }
}
