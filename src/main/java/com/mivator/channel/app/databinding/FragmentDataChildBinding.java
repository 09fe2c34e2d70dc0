/*
 * Exposes the root LinearLayout and the BridgeWebView of fragment_data_child, and declares setters
 * for two layout variables, a DataChildFragment.DataChildClickProxy and a BaseShopTopViewModel.
 * Unlike the other fragment bindings here, it keeps no bindable fields, so values passed to the
 * setters cannot be read back from this class. Factory methods give R.layout.fragment_data_child
 * to ViewDataBinding, which supplies the concrete subclass.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.data.model.BaseShopTopViewModel;
import com.mivator.channel.app.ui.fragment.data.DataChildFragment;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;

/**
 * Binding of fragment_data_child: one data page's web view.
 */
public abstract class FragmentDataChildBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final BridgeWebView wbMenuData;

    /**
     * The root and the web view are fixed here, and getDataChildLayout returns the same rootLayout
     * instance.
     */
    protected FragmentDataChildBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout rootLayout
            , BridgeWebView wbMenuData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.wbMenuData = wbMenuData;
    }

    /**
     * Neither abstract setter has a matching getter in this class.
     */
    public abstract void setEventHandler(@Nullable DataChildFragment.DataChildClickProxy eventHandler);

    public abstract void setViewModel(@Nullable BaseShopTopViewModel viewModel);

    /** The same as {@link #setEventHandler}. */
    public void setClick(@Nullable DataChildFragment.DataChildClickProxy click) {
        // Forwards the argument unchanged, including null.
        setEventHandler(click);
    }

    @NonNull
    public LinearLayout getDataChildLayout() {
        return rootLayout;
    }

    @NonNull
    public static FragmentDataChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDataChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDataChildBinding>inflateInternal(inflater, R.layout.fragment_data_child, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDataChildBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDataChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root is unattached and has no container layout params.
        return ViewDataBinding.<FragmentDataChildBinding>inflateInternal(inflater, R.layout.fragment_data_child, null, false, component);
    }

    public static FragmentDataChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDataChildBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from fragment_data_child.
        return (FragmentDataChildBinding) bind(component, view, R.layout.fragment_data_child);
    }
}
