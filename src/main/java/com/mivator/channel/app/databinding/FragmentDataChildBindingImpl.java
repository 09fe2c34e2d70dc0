/*
 * Binds a layout whose root LinearLayout and bridge web view are exposed as fields, with no
 * binding expressions. The setters take a view model and a click proxy, but executeBindings only
 * clears the dirty flags, so a rebind never changes a view. No fields are observed, which is why
 * the constructor passes 0 local fields and onFieldChange always returns false.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.data.model.BaseShopTopViewModel;
import com.mivator.channel.app.ui.fragment.data.DataChildFragment;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;

import unnamed.BindingIds;

public class FragmentDataChildBindingImpl extends FragmentDataChildBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The web view has no tag and is found by its id into slot 1, while slot 0 is the tagged
        // root, giving the 2 passed to mapBindings.
        sViewsWithIds.put(R.id.wb_menu_data, 1);
    }
    public long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other variable ids return false; a matching id returns true even though nothing is bound
        // from it.
        if (BindingIds.MODEL == variableId) {
            setViewModel((BaseShopTopViewModel) variable);
        }
        else if (BindingIds.HANDLER == variableId) {
            setEventHandler((DataChildFragment.DataChildClickProxy) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEventHandler(@Nullable DataChildFragment.DataChildClickProxy EventHandler) {
    }

    @Override
    public void setViewModel(@Nullable BaseShopTopViewModel ViewModel) {
    }

    public FragmentDataChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentDataChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (BridgeWebView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 only marks pending work here: hasPendingBindings reports true until
                // executeBindings clears it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flags under the lock is the whole
            // rebind.
            mDirtyFlags = 0;
        }
    }
}
