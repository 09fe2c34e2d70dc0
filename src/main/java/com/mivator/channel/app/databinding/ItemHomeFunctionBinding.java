/*
 * Gives typed access to item_home_function. Its ImageView and TextView are passed in by the
 * implementing subclass's constructor and kept as final fields, and the function name is held in a
 * bindable field whose setter the subclass supplies. A second abstract setter takes a subtitle.
 * The inflate overloads end in ViewDataBinding.inflateInternal with R.layout.item_home_function
 * and bind ends in ViewDataBinding.bind, with DataBindingUtil.getDefaultComponent() supplied when
 * no component is given.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

/**
 * Binding of item_home_function: one home function entry, an icon and its name.
 */
public abstract class ItemHomeFunctionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHomeFunction;

    @NonNull
    public final TextView functionNameText;

    @Bindable
    protected String mFunctionName;

    /**
     * The views must arrive in this order, icon first and then name text; they are stored as given
     * and never reassigned.
     */
    protected ItemHomeFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivHomeFunction
            , TextView functionNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHomeFunction = ivHomeFunction;
        this.functionNameText = functionNameText;
    }

    public abstract void setFunctionName(@Nullable String functionName);

    @Nullable
    public String getFunctionName() {
        // Null until a name is stored, because the constructor does not set it.
        return mFunctionName;
    }

    public abstract void setFunctionSubtitle(@Nullable String functionSubtitle);

    @NonNull
    public static ItemHomeFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the inflated view is returned without being added, and root only
        // supplies its layout params.
        return ViewDataBinding.<ItemHomeFunctionBinding>inflateInternal(inflater, R.layout.item_home_function, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHomeFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemHomeFunctionBinding>inflateInternal(inflater, R.layout.item_home_function, null, false, component);
    }

    public static ItemHomeFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeFunctionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from item_home_function.
        return (ItemHomeFunctionBinding) bind(component, view, R.layout.item_home_function);
    }
}
