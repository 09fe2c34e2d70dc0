/*
 * Concrete dealer cooperation binding. On a full rebind it attaches a click listener to the login
 * button and sets the button's text from the app's cached global config. Each login click then
 * goes to whatever DealerCooperationActions is set at that moment. Bit 0x1 marks a handler change
 * and bit 0x2 a full refresh, and only the full-refresh bit causes any view work.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mivator.channel.app.app.constant.ConfigCacheUtil;
import com.mivator.channel.app.data.model.SwitchInfo;

import unnamed.BindingIds;
import unnamed.ClickCallback;
import unnamed.DealerCooperationActions;

public class IncludeDealerCooperationBindingImpl extends IncludeDealerCooperationBinding implements ClickCallback.Callback2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdArray;

    static {
        includedLayouts = null;
        viewIdArray = null;
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x2.
     */
    public long dirtyFlags = -1;
    // views
    @NonNull
    public final LinearLayout rootLayout;
    // listeners
    @Nullable
    public final View.OnClickListener clickListener;

    public IncludeDealerCooperationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two views: the root layout at position 0 and the login button at position 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdArray));
    }

    public IncludeDealerCooperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginButton.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The handler is registered under the viewModel variable id, the same id that
        // setDealerActions notifies.
        if (BindingIds.viewModel == variableId) {
            setDealerActions((DealerCooperationActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDealerActions(@Nullable DealerCooperationActions DealerActions) {
        // A new handler needs no view update because the click callback reads mDealerActions at
        // click time.
        mDealerActions = DealerActions;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Stays null when the cache returns no config, and that null is then passed to the text
        // adapter.
        String loginButtonName = null;
        // The config is read only on a full refresh, so later changes to the cached config reach
        // the button only after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            SwitchInfo switchInfo = ConfigCacheUtil.INSTANCE.getAppGlobalConfig();
            if (switchInfo != null) {
                loginButtonName = switchInfo.getLoginButtonName();
            }
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.loginButton.setOnClickListener(clickListener);
            TextViewBindingAdapter.setText(this.loginButton, loginButtonName);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        DealerCooperationActions dealerActions = mDealerActions;
        if (dealerActions != null) {
            // Clicks do nothing until a handler has been set.
            dealerActions.onLoginClick();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this always returns false.
        return false;
    }
}
