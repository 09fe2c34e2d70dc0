/*
 * Concrete binding for view_paired_text, where binding work is only dirty-flag bookkeeping. The
 * public constructor has mapBindings walk the view tree into a 3-slot array: slot 0 is the root
 * LinearLayout, and slots 1 and 2 are the views with the ids listed in sViewsWithIds. The private
 * constructor hands those views to the base class. invalidateAll sets a dirty bit, and
 * executeBindings clears it.
 */
package com.mivator.channel.jlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.jlibrary.R;

/**
 * Binds view_paired_text; the layout has no variables.
 */
public class ViewPairedTextBindingImpl extends ViewPairedTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These numbers are slots in the array that mapBindings returns; slot 0 is kept for the
        // root.
        sViewsWithIds.put(R.id.tv_paired_key, 1);
        sViewsWithIds.put(R.id.tv_paired_value, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewPairedTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewPairedTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings has already read; setRootTag then stores this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag and stands for the whole layout; it replaces the all-ones
            // initial value at construction.
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
