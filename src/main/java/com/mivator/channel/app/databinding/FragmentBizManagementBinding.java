/*
 * Exposes the views of fragment_biz_management (the included main title binding, a RelativeLayout,
 * a TabLayout and a ViewPager2) and one bindable BizModel variable. Inflation and binding all
 * funnel into ViewDataBinding.inflateInternal or bind with R.layout.fragment_biz_management, which
 * pick the concrete subclass that implements setBizModel. getBizModel and getClickProxy read the
 * same field, and setClickProxy writes through setBizModel, so the two names are one variable.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.fragment.bizmanage.BizModel;

/**
 * Binding of fragment_biz_management: the main title bar over the business menu tabs and their pages.
 */
public abstract class FragmentBizManagementBinding extends ViewDataBinding {
    @NonNull
    public final LayoutMainTitleBinding mainTitle;

    @NonNull
    public final RelativeLayout relativeDataLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Nothing in this class assigns mBizModel. Only a subclass's setBizModel can fill it, so both
     * getters return null until that has run.
     */
    @Bindable
    protected BizModel mBizModel;

    /**
     * The four views are stored as given and never replaced, so references read from these fields
     * stay the same for the binding's life.
     */
    protected FragmentBizManagementBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LayoutMainTitleBinding mainTitle
            , RelativeLayout relativeDataLayout
            , TabLayout tabLayout
            , ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainTitle = mainTitle;
        this.relativeDataLayout = relativeDataLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setBizModel(@Nullable BizModel bizModel);

    @Nullable
    public BizModel getBizModel() {
        return mBizModel;
    }

    /** The model the title bar acts on; the same variable as {@link #setBizModel}. */
    @Nullable
    public BizModel getClickProxy() {
        return mBizModel;
    }

    public void setClickProxy(@Nullable BizModel clickProxy) {
        setBizModel(clickProxy);
    }

    @NonNull
    public static FragmentBizManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBizManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBizManagementBinding>inflateInternal(inflater, R.layout.fragment_biz_management, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBizManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBizManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root gets no layout params from a container and is not attached.
        return ViewDataBinding.<FragmentBizManagementBinding>inflateInternal(inflater, R.layout.fragment_biz_management, null, false, component);
    }

    public static FragmentBizManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBizManagementBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_biz_management, since
        // bind looks up the binding for that layout id.
        return (FragmentBizManagementBinding) bind(component, view, R.layout.fragment_biz_management);
    }
}
