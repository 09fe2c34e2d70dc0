/*
 * Exposes the views of fragment_data (the root, a RelativeLayout, the shop selection layout and
 * its switch wrapper, a TabLayout and a ViewPager2) and two bindable variables, a
 * DataFragment.ShopSelectHandler and a DataModel. Factory methods hand R.layout.fragment_data to
 * ViewDataBinding, which builds the subclass that implements the two abstract setters. setHandler
 * and setViewModel forward to setEventHandler and setModel, so either name changes the same
 * variable. getLinearDataLayout returns rootLayout.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.fragment.data.DataFragment;
import com.mivator.channel.app.ui.fragment.data.DataModel;

/**
 * Binding of fragment_data: the shop selector and dashboard title over the data tabs and their pages.
 */
public abstract class FragmentDataBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout relativeDataLayout;

    @NonNull
    public final LinearLayout shopSelectLayout;

    @NonNull
    public final RelativeLayout shopSwitchWrapper;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Written only by a subclass's setEventHandler, since this class never assigns it.
     * getEventHandler returns null until then.
     */
    @Bindable
    protected DataFragment.ShopSelectHandler mEventHandler;

    /**
     * Follows the same rule as mEventHandler: getModel reads it, and only setModel in a subclass
     * fills it.
     */
    @Bindable
    protected DataModel mModel;

    /**
     * Views arrive in the order rootLayout, relativeDataLayout, shopSelectLayout,
     * shopSwitchWrapper, tabLayout, viewPager. Callers must keep that order, because two pairs
     * share a type and a swap would still compile.
     */
    protected FragmentDataBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout rootLayout
            , RelativeLayout relativeDataLayout
            , LinearLayout shopSelectLayout
            , RelativeLayout shopSwitchWrapper
            , TabLayout tabLayout
            , ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.relativeDataLayout = relativeDataLayout;
        this.shopSelectLayout = shopSelectLayout;
        this.shopSwitchWrapper = shopSwitchWrapper;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setEventHandler(@Nullable DataFragment.ShopSelectHandler eventHandler);

    @Nullable
    public DataFragment.ShopSelectHandler getEventHandler() {
        return mEventHandler;
    }

    public abstract void setModel(@Nullable DataModel model);

    @Nullable
    public DataModel getModel() {
        return mModel;
    }

    /** The same as {@link #setEventHandler}. */
    public void setHandler(@Nullable DataFragment.ShopSelectHandler handler) {
        setEventHandler(handler);
    }

    /** The same as {@link #setModel}. */
    public void setViewModel(@Nullable DataModel viewModel) {
        setModel(viewModel);
    }

    @NonNull
    public LinearLayout getLinearDataLayout() {
        return rootLayout;
    }

    @NonNull
    public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing attachToRoot true with a container adds the root to it during inflation.
        return ViewDataBinding.<FragmentDataBinding>inflateInternal(inflater, R.layout.fragment_data, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is neither given container layout params nor attached.
        return ViewDataBinding.<FragmentDataBinding>inflateInternal(inflater, R.layout.fragment_data, null, false, component);
    }

    public static FragmentDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDataBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_data.
        return (FragmentDataBinding) bind(component, view, R.layout.fragment_data);
    }
}
