/*
 * Gives typed access to the include_listview layout and exposes its list view as lvList. Callers
 * either inflate the layout through the inflate overloads, which all reach
 * ViewDataBinding.inflateInternal with R.layout.include_listview, or wrap an already inflated view
 * with bind. The overloads that omit a component pass DataBindingUtil.getDefaultComponent(), so
 * every path ends in one of the deprecated variants.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

/**
 * Binding of include_listview: a list included by other layouts.
 */
public abstract class IncludeListviewBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor and final, so it refers to the same ListView for the whole
     * life of the binding.
     */
    @NonNull
    public final ListView lvList;

    protected IncludeListviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ListView lvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lvList = lvList;
    }

    @NonNull
    public static IncludeListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the inflated view is returned unattached and root only supplies
        // its layout params; with true it is added to root.
        return ViewDataBinding.<IncludeListviewBinding>inflateInternal(inflater, R.layout.include_listview, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeListviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IncludeListviewBinding>inflateInternal(inflater, R.layout.include_listview, null, false, component);
    }

    public static IncludeListviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeListviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from include_listview.
        return (IncludeListviewBinding) bind(component, view, R.layout.include_listview);
    }
}
