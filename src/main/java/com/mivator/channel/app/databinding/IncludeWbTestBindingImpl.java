/*
 * Concrete web test binding. On a full rebind it attaches one click listener to the test button,
 * and each click calls onWbTestClick on whatever handler is set at that moment. Bit 0x1 marks a
 * handler change and bit 0x2 a full refresh. Only the full refresh touches a view, and urlEdit is
 * exposed but not bound to any variable.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

import unnamed.BindingIds;
import unnamed.ClickCallback;
import unnamed.TitleActionHandler;

public class IncludeWbTestBindingImpl extends IncludeWbTestBinding implements ClickCallback.Callback2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdArray;

    static {
        includedLayouts = null;
        // urlEdit carries no binding expression, so it is located by its id and stored at position
        // 2 of the mapped array.
        viewIdArray = new SparseIntArray();
        viewIdArray.put(R.id.urlEdit, 2);
    }

    public long dirtyFlags = -1;
    // listeners
    @Nullable
    public final View.OnClickListener clickListener;

    public IncludeWbTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three positions: the root layout at 0, the test button at 1 and urlEdit at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdArray));
    }

    public IncludeWbTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (EditText) bindings[2]
                , (Button) bindings[1]
        );
        // Only the views located by binding position have their tags cleared; urlEdit, found by
        // id, keeps its tag.
        this.rootLayout.setTag(null);
        this.testButton.setTag(null);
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
        // Registered under the viewModel id, which is also the id setWbTestActions notifies.
        if (BindingIds.viewModel == variableId) {
            setWbTestActions((TitleActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWbTestActions(@Nullable TitleActionHandler WbTestActions) {
        // Bit 0x1 triggers no view work, since the listener reads mWbTestActions when the click
        // happens.
        mWbTestActions = WbTestActions;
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
        // The listener is fixed, so it is attached only when the full-refresh bit 0x2 is set.
        if ((dirtyFlags & 0x2L) != 0) {
            this.testButton.setOnClickListener(clickListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        TitleActionHandler wbTestActions = mWbTestActions;
        // Clicks made before a handler is set do nothing.
        if (wbTestActions != null) {
            wbTestActions.onWbTestClick();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
