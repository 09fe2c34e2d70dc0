/*
 * Abstract binding for the web test layout. It holds the root layout, a URL input, a test button
 * and a bindable actions handler. All of its static bind and inflate helpers target
 * R.layout.include_wb_test, and the non-deprecated forms supply DataBindingUtil's default
 * component.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

import unnamed.TitleActionHandler;

public abstract class IncludeWbTestBinding extends ViewDataBinding {

    /**
     * Typed as TitleActionHandler. The implementation calls its onWbTestClick when the test button
     * is pressed, reading the field at click time.
     */
    @Bindable
    public TitleActionHandler mWbTestActions;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final EditText urlEdit;
    @NonNull
    public final Button testButton;

    /**
     * The subclass passes these views in from its mapped bindings array.
     */
    public IncludeWbTestBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout, EditText urlEdit, Button testButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.urlEdit = urlEdit;
        this.testButton = testButton;
    }

    public static IncludeWbTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeWbTestBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated, and the cast expects the view to come from
        // include_wb_test.
        return (IncludeWbTestBinding)bind(bindingComponent, view, R.layout.include_wb_test);
    }

    @NonNull
    @Deprecated
    public static IncludeWbTestBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters to the inflated view.
        return ViewDataBinding.<IncludeWbTestBinding>inflateInternal(inflater, R.layout.include_wb_test, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static IncludeWbTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the returned root view is detached.
        return ViewDataBinding.<IncludeWbTestBinding>inflateInternal(inflater, R.layout.include_wb_test, null, false, bindingComponent);
    }

    @NonNull
    public static IncludeWbTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithParent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeWbTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implemented by the subclass, which stores the handler and notifies observers under the
     * viewModel id.
     */
    public abstract void setWbTestActions(@Nullable TitleActionHandler WbTestActions);
}
