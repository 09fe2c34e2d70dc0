/*
 * Exposes the views of fragment_home (the root FrameLayout, the included home title binding, the
 * skeleton ImageView, and the BridgeWebView wrapped by a SmartRefreshLayout) with a bindable
 * HomeModel. The factory methods pass R.layout.fragment_home to ViewDataBinding, which builds the
 * subclass implementing setModel. setViewModel forwards to setModel, and getToolbarContainer and
 * getLoadingView return the homeTitle and skeletonPlace fields, so each view or variable can be
 * reached under two names.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.fragment.home.HomeModel;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_home: the home title bar, the pull-to-refresh home web view and its loading skeleton.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final LayoutHomeTitleBinding homeTitle;

    @NonNull
    public final ImageView skeletonPlace;

    @NonNull
    public final SmartRefreshLayout srlHome;

    @NonNull
    public final BridgeWebView wbMenuHome;

    /**
     * Never assigned in this class, so getModel returns null until a subclass's setModel stores a
     * model.
     */
    @Bindable
    protected HomeModel mModel;

    /**
     * The five views are stored as given and never replaced, so references taken from the getters
     * stay valid.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout rootLayout
            , LayoutHomeTitleBinding homeTitle
            , ImageView skeletonPlace
            , SmartRefreshLayout srlHome
            , BridgeWebView wbMenuHome) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.homeTitle = homeTitle;
        this.skeletonPlace = skeletonPlace;
        this.srlHome = srlHome;
        this.wbMenuHome = wbMenuHome;
    }

    public abstract void setModel(@Nullable HomeModel model);

    @Nullable
    public HomeModel getModel() {
        return mModel;
    }

    /** The same as {@link #setModel}. */
    public void setViewModel(@Nullable HomeModel viewModel) {
        // Forwards the argument unchanged, so the two setters cannot diverge.
        setModel(viewModel);
    }

    /** The home title bar. */
    @NonNull
    public LayoutHomeTitleBinding getToolbarContainer() {
        return homeTitle;
    }

    /** The skeleton image shown while the home page loads. */
    @NonNull
    public ImageView getLoadingView() {
        return skeletonPlace;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a container given, the root is added to it during inflation.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is unattached and lacks container layout params.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_home.
        return (FragmentHomeBinding) bind(component, view, R.layout.fragment_home);
    }
}
