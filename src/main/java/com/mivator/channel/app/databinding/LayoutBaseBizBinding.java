/*
 * Ties one business page to its views: a pull-to-refresh container around a bridge web view. It
 * forwards a shop-top view model and a child-click callback through abstract setters.
 * setClickProxy keeps the model in mClickProxy and then passes the same object to setViewModel, so
 * the page's clicks and its data share one model. getSrlBaseBiz is a second accessor for the
 * refresh layout. Instances come from inflate or bind on R.layout.layout_base_biz.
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
import com.mivator.channel.app.data.model.BaseShopTopViewModel;
import com.mivator.channel.app.ui.fragment.data.DataChildFragment;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout_base_biz: a pull-to-refresh web view of one business page.
 */
public abstract class LayoutBaseBizBinding extends ViewDataBinding {
    /**
     * Pull-to-refresh container. Refresh listeners are attached to this view, which getSrlBaseBiz
     * also returns.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The web view shown inside the refresh layout.
     */
    @NonNull
    public final BridgeWebView wbBaseBiz;

    protected LayoutBaseBizBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SmartRefreshLayout refreshLayout
            , BridgeWebView wbBaseBiz) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.wbBaseBiz = wbBaseBiz;
    }

    /**
     * Has no backing field or getter here. Values passed through setClickProxy can be read back
     * with getClickProxy.
     */
    public abstract void setViewModel(@Nullable BaseShopTopViewModel viewModel);

    /**
     * Takes the child fragment's click proxy, which may be null, for the page's click bindings.
     */
    public abstract void setChildCallback(@Nullable DataChildFragment.DataChildClickProxy childCallback);

    /** The model last given through {@link #setClickProxy}. */
    @Nullable
    protected BaseShopTopViewModel mClickProxy;

    /** The model the page's clicks act on: kept here and passed on as the view model. */
    @Nullable
    public BaseShopTopViewModel getClickProxy() {
        return mClickProxy;
    }

    public void setClickProxy(@Nullable BaseShopTopViewModel clickProxy) {
        // The model is stored before it is forwarded, so getClickProxy already returns the new
        // model while setViewModel runs.
        mClickProxy = clickProxy;
        setViewModel(clickProxy);
    }

    @NonNull
    public SmartRefreshLayout getSrlBaseBiz() {
        // Returns the same object as refreshLayout.
        return refreshLayout;
    }

    @NonNull
    public static LayoutBaseBizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBaseBizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates layout_base_biz via ViewDataBinding and attaches the root to root only when
        // attachToRoot is true.
        return ViewDataBinding.<LayoutBaseBizBinding>inflateInternal(inflater, R.layout.layout_base_biz, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutBaseBizBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBaseBizBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation. The caller must add the root to a container itself.
        return ViewDataBinding.<LayoutBaseBizBinding>inflateInternal(inflater, R.layout.layout_base_biz, null, false, component);
    }

    public static LayoutBaseBizBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBaseBizBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes a root inflated from layout_base_biz.
        return (LayoutBaseBizBinding) bind(component, view, R.layout.layout_base_biz);
    }
}
