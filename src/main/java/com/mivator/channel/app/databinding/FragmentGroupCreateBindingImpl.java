/*
 * Binds a group-creation layout, passing the bridge web view to the base class and keeping the
 * root LinearLayout as mboundView0. Nothing is bound from variables or fields: the setters take a
 * view model and a click handler, onFieldChange ignores every change and executeBindings only
 * clears mDirtyFlags.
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
import com.mivator.channel.app.im.logic.sns_group.viewmodel.GroupCreateViewModel;
import com.mivator.channel.app.ui.activity.x5.X5WebDemoActivity;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;

import unnamed.BindingIds;

public class FragmentGroupCreateBindingImpl extends FragmentGroupCreateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the untagged web view found by its id, and slot 0 is the tagged root, so
        // mapBindings is given 2.
        sViewsWithIds.put(R.id.wb_create_group, 1);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false, so callers learn the layout does not declare that variable.
        if (BindingIds.MODEL == variableId) {
            setViewModel((GroupCreateViewModel) variable);
        }
        else if (BindingIds.HANDLER == variableId) {
            setClickHandler((X5WebDemoActivity.DemoActClick) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickHandler(@Nullable X5WebDemoActivity.DemoActClick ClickHandler) {
    }

    public void setViewModel(@Nullable GroupCreateViewModel ViewModel) {
    }

    public FragmentGroupCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentGroupCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BridgeWebView) bindings[1]
            );
        // The root is held by this class, not by the base class, and its binding tag is cleared
        // once it has been found.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After this, hasPendingBindings returns true until the next executeBindings
                // resets the flags to 0.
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
            mDirtyFlags = 0;
        }
    }
}
