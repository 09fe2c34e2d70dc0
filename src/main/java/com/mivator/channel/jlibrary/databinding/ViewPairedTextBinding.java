/*
 * Abstract binding type for view_paired_text. The inflate overloads go through
 * ViewDataBinding.inflateInternal with the default DataBindingComponent unless one is passed, and
 * bind wraps a view that is already inflated. The mapper in this module builds the concrete
 * ViewPairedTextBindingImpl when it sees this layout's root tag.
 */
package com.mivator.channel.jlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.jlibrary.R;

/**
 * Binding of view_paired_text, the content of PairedTextView: b shows the key, c the value.
 */
public abstract class ViewPairedTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView b;

    @NonNull
    public final TextView c;

    protected ViewPairedTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView b
            , TextView c) {
        // _localFieldCount is the number of observable fields the binding tracks; the Impl passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
    }

    @NonNull
    public static ViewPairedTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewPairedTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewPairedTextBinding>inflateInternal(inflater, R.layout.view_paired_text, root, attachToRoot, component);
    }

    @NonNull
    public static ViewPairedTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewPairedTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent, so layout_ attributes on the root are not turned into layout
        // params.
        return ViewDataBinding.<ViewPairedTextBinding>inflateInternal(inflater, R.layout.view_paired_text, null, false, component);
    }

    public static ViewPairedTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewPairedTextBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be this layout's root and carry its tag, otherwise the mapper throws.
        return (ViewPairedTextBinding) bind(component, view, R.layout.view_paired_text);
    }
}
