/*
 * Gives typed access to item_shop_branch: six TextViews and a LinearLayout handed in by the
 * subclass's constructor, plus a bindable SubjectShopModel whose setter the implementing subclass
 * supplies. The getter returns the protected field directly. The inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.item_shop_branch and bind ends in
 * ViewDataBinding.bind, using DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.data.model.SubjectShopModel;

/**
 * Binding of item_shop_branch: one shop of a subject with its status, franchise type and address.
 */
public abstract class ItemShopBranchBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView cityText;

    @NonNull
    public final TextView franchiseTypeText;

    @NonNull
    public final TextView provinceText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final LinearLayout redDotLayout;

    @Bindable
    protected SubjectShopModel mShop;

    /**
     * Six parameters share the TextView type, so their order is the only thing tying each view to
     * its field: address, city, franchise type, province, status, name. Swapping two of them
     * compiles but puts the wrong view in each of those fields.
     */
    protected ItemShopBranchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView addressText
            , TextView cityText
            , TextView franchiseTypeText
            , TextView provinceText
            , TextView statusText
            , TextView nameText
            , LinearLayout redDotLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = addressText;
        this.cityText = cityText;
        this.franchiseTypeText = franchiseTypeText;
        this.provinceText = provinceText;
        this.statusText = statusText;
        this.nameText = nameText;
        this.redDotLayout = redDotLayout;
    }

    public abstract void setShop(@Nullable SubjectShopModel shop);

    @Nullable
    public SubjectShopModel getShop() {
        // Null until a shop is stored.
        return mShop;
    }

    @NonNull
    public static ItemShopBranchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemShopBranchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false it is returned
        // unattached and root only supplies its layout params.
        return ViewDataBinding.<ItemShopBranchBinding>inflateInternal(inflater, R.layout.item_shop_branch, root, attachToRoot, component);
    }

    @NonNull
    public static ItemShopBranchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemShopBranchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemShopBranchBinding>inflateInternal(inflater, R.layout.item_shop_branch, null, false, component);
    }

    public static ItemShopBranchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemShopBranchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from item_shop_branch.
        return (ItemShopBranchBinding) bind(component, view, R.layout.item_shop_branch);
    }
}
