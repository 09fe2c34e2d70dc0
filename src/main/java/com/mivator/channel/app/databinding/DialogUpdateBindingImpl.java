/*
 * Concrete binding for dialog_update. The static table assigns eleven view ids to slots 1 through
 * 11 of a twelve-slot bindings array, with slot 0 holding the root linear layout. The second
 * constructor casts each slot and passes them to the base class in that constructor's parameter
 * order, which differs from slot order. The layout has no variables or observed fields, so the
 * dirty bit 0x1 only records whether invalidateAll has run since executeBindings last cleared it.
 */
package com.mivator.channel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivator.channel.app.R;

public class DialogUpdateBindingImpl extends DialogUpdateBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number here is the slot index read back by a cast in the second constructor; the id
        // and the cast must stay paired.
        sViewsWithIds.put(R.id.iv_bg_top, 1);
        sViewsWithIds.put(R.id.linear_update_show, 2);
        sViewsWithIds.put(R.id.tv_update_title, 3);
        sViewsWithIds.put(R.id.tv_update_enforce_tips, 4);
        sViewsWithIds.put(R.id.tv_update_normal_msg, 5);
        sViewsWithIds.put(R.id.lv_update_msg_list, 6);
        sViewsWithIds.put(R.id.tv_update_cancel, 7);
        sViewsWithIds.put(R.id.tv_update_submit, 8);
        sViewsWithIds.put(R.id.relative_download, 9);
        sViewsWithIds.put(R.id.pbar_update, 10);
        sViewsWithIds.put(R.id.iv_update_tips_light, 11);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public DialogUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 = the root slot plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public DialogUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor: bindings[11] (the tips light) goes to
        // ivUpdateTop and bindings[1] (iv_bg_top) to ivBgTop, not in index order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.mivator.channel.jlibrary.utils.view.ConstraintHeightListView) bindings[6]
            , (com.mivator.channel.app.widget.CircleProgressBar) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // The root is held in this class because the base constructor has no parameter for it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit this layout uses; assigning it replaces the all-ones initial flags.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields passed to the base class, no field change can arrive here, so
        // false is returned.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound to any view; clearing the flags is the whole effect.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
