/*
 * Abstract binding for the subject shop list screen. The constructor stores the filter menu, its
 * content layout, the refresh layout, the branch ListView, a helper text and the nested top-bar
 * binding as final fields. The ShopBranchModel sits in a @Bindable field read by getBranchModel,
 * while the click handler has only an abstract setter with no field or getter. Static inflate and
 * bind overloads build the binding from activity_subject_shop, falling back to DataBindingUtil's
 * default component.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baiiu.filter.DropDownMenu;
import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.activity.shop.SubjectShopActivity;
import com.mivator.channel.app.ui.activity.shop.model.ShopBranchModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of activity_subject_shop: the channel top bar, the filter drop-down and the shop list.
 */
public abstract class ActivitySubjectShopBinding extends ViewDataBinding {
    @NonNull
    public final TextView assistText;

    @NonNull
    public final DropDownMenu dropdownMenu;

    /**
     * Nested binding for the included top bar. Its own views are reached through this object.
     */
    @NonNull
    public final IncludeChannelTopBinding includeTop;

    @NonNull
    public final ListView lvShopBranch;

    /**
     * Despite the m prefix, this is a public final view field, not a bindable variable.
     */
    @NonNull
    public final RelativeLayout mFilterContentView;

    @NonNull
    public final SmartRefreshLayout srlSubjectShop;

    /**
     * Returned unchanged by getBranchModel. It holds whatever the subclass setter stored last.
     */
    @Bindable
    protected ShopBranchModel mBranchModel;

    protected ActivitySubjectShopBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView assistText
            , DropDownMenu dropdownMenu
            , IncludeChannelTopBinding includeTop
            , ListView lvShopBranch
            , RelativeLayout mFilterContentView
            , SmartRefreshLayout srlSubjectShop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.assistText = assistText;
        this.dropdownMenu = dropdownMenu;
        this.includeTop = includeTop;
        this.lvShopBranch = lvShopBranch;
        this.mFilterContentView = mFilterContentView;
        this.srlSubjectShop = srlSubjectShop;
    }

    public abstract void setBranchModel(@Nullable ShopBranchModel branchModel);

    @Nullable
    public ShopBranchModel getBranchModel() {
        return mBranchModel;
    }

    /**
     * Unlike the branch model, the handler is not kept in this class, so it cannot be read back
     * here.
     */
    public abstract void setClickHandler(@Nullable SubjectShopActivity.ClickHandler clickHandler);

    @NonNull
    public static ActivitySubjectShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySubjectShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Keyed by R.layout.activity_subject_shop. When attachToRoot is true, the root is added to
        // the given parent.
        return ViewDataBinding.<ActivitySubjectShopBinding>inflateInternal(inflater, R.layout.activity_subject_shop, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySubjectShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySubjectShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parentless inflation: the root is not attached, and parent layout params are not
        // applied.
        return ViewDataBinding.<ActivitySubjectShopBinding>inflateInternal(inflater, R.layout.activity_subject_shop, null, false, component);
    }

    public static ActivitySubjectShopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySubjectShopBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_subject_shop.
        return (ActivitySubjectShopBinding) bind(component, view, R.layout.activity_subject_shop);
    }
}
