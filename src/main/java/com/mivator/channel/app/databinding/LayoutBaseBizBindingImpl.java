/*
 * Wraps a refresh layout that holds a bridge web view found by id, and binds no expressions. The
 * two variable setters accept values and keep nothing, so executeBindings has nothing to write and
 * only clears the dirty bits. invalidateAll still sets 0x4 and requests a rebind, which ends in
 * that clear.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

import unnamed.BindingIds;

public class LayoutBaseBizBindingImpl extends LayoutBaseBizBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The web view is found by id into slot 1, and the refresh layout is the root in slot 0.
        sViewsWithIds.put(R.id.wb_base_biz, 1);
    }

    public LayoutBaseBizBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public LayoutBaseBizBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count is 0 because nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (com.mivator.channel.app.widget.jsBridge.BridgeWebView) bindings[1]
            );
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This reports true only until the first executeBindings, since no setter here marks any
        // bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The model id is routed to setViewModel, and both known ids return true even though the
        // setters keep nothing.
        if (BindingIds.model == variableId) {
            setViewModel((com.mivator.channel.app.data.model.BaseShopTopViewModel) variable);
        }
        else if (BindingIds.childCallback == variableId) {
            setChildCallback((com.mivator.channel.app.ui.fragment.data.DataChildFragment.DataChildClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // the layout binds no expressions, so the variables are not kept
    @Override
    public void setViewModel(@Nullable com.mivator.channel.app.data.model.BaseShopTopViewModel ViewModel) {
    }
    public void setChildCallback(@Nullable com.mivator.channel.app.ui.fragment.data.DataChildFragment.DataChildClickProxy ChildCallback) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to zero makes hasPendingBindings report false after this pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
