/*
 * Exposes the views of fragment_contact (the root LinearLayout, the included contact title
 * binding, a SmartRefreshLayout and the BridgeWebView it wraps) together with a bindable
 * BaseShopTopViewModel. All factory methods pass R.layout.fragment_contact to ViewDataBinding,
 * which builds the concrete subclass that implements setViewModel. getTopBar and getContactLayout
 * return the contactTitle and rootLayout fields, giving callers second names for the same views.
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
import com.mivator.channel.app.data.model.BaseShopTopViewModel;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_contact: the contact title bar over the pull-to-refresh contacts web view.
 */
public abstract class FragmentContactBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LayoutContactTitleBinding contactTitle;

    @NonNull
    public final SmartRefreshLayout srlContactWeb;

    @NonNull
    public final BridgeWebView contactWebView;

    /**
     * This class never assigns mViewModel, so getViewModel returns null until a subclass's
     * setViewModel stores a value.
     */
    @Bindable
    protected BaseShopTopViewModel mViewModel;

    /**
     * The views are final and set once here, so each getter returns the same instance for the
     * binding's whole life.
     */
    protected FragmentContactBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout rootLayout
            , LayoutContactTitleBinding contactTitle
            , SmartRefreshLayout srlContactWeb
            , BridgeWebView contactWebView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contactTitle = contactTitle;
        this.srlContactWeb = srlContactWeb;
        this.contactWebView = contactWebView;
    }

    public abstract void setViewModel(@Nullable BaseShopTopViewModel viewModel);

    @Nullable
    public BaseShopTopViewModel getViewModel() {
        return mViewModel;
    }

    /** The contact title bar. */
    @NonNull
    public LayoutContactTitleBinding getTopBar() {
        return contactTitle;
    }

    @NonNull
    public LinearLayout getContactLayout() {
        return rootLayout;
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which stays null unless it has been
        // set elsewhere in the app.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is inflated without container layout params and left
        // unattached, so the caller adds it later.
        return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, null, false, component);
    }

    public static FragmentContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentContactBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from fragment_contact, whose layout id selects the
        // binding class.
        return (FragmentContactBinding) bind(component, view, R.layout.fragment_contact);
    }
}
