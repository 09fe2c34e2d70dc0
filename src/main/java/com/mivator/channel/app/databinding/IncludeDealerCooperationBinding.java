/*
 * Abstract binding for the dealer cooperation layout. It holds the login button and the bindable
 * actions handler, and provides static bind and inflate entry points that all target
 * R.layout.include_dealer_cooperation. The non-deprecated overloads supply DataBindingUtil's
 * default component and delegate to the deprecated ones, which do the actual binding or inflation.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

import unnamed.DealerCooperationActions;

public abstract class IncludeDealerCooperationBinding extends ViewDataBinding {

    /**
     * Set through setDealerActions. The implementation reads this field each time the login button
     * is clicked, not when it is set.
     */
    @Bindable
    public DealerCooperationActions mDealerActions;
    @NonNull
    public final TextView loginButton;

    public IncludeDealerCooperationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView loginButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
    }

    public static IncludeDealerCooperationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeDealerCooperationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated, and the cast expects that view to come from this
        // layout id.
        return (IncludeDealerCooperationBinding)bind(bindingComponent, view, R.layout.include_dealer_cooperation);
    }

    @NonNull
    @Deprecated
    public static IncludeDealerCooperationBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates this layout. As with LayoutInflater, when attachToRoot is false, root only
        // supplies layout parameters.
        return ViewDataBinding.<IncludeDealerCooperationBinding>inflateInternal(inflater, R.layout.include_dealer_cooperation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static IncludeDealerCooperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent, so the returned root view is not attached to any hierarchy.
        return ViewDataBinding.<IncludeDealerCooperationBinding>inflateInternal(inflater, R.layout.include_dealer_cooperation, null, false, bindingComponent);
    }

    @NonNull
    public static IncludeDealerCooperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithParent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeDealerCooperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The generated subclass implements this. It stores the handler, marks the binding dirty and
     * notifies observers under the viewModel id.
     */
    public abstract void setDealerActions(@Nullable DealerCooperationActions DealerActions);
}
