/*
 * Binding for the subject screen. It maps a scroll view, a content layout, two hint text views and
 * an included list-view layout, and binds no values of its own. Its only work is keeping the
 * included IncludeListviewBinding in step: invalidation, pending checks, lifecycle owner and
 * execution are all forwarded to it. setSubjectModel leaves its argument unused, so a model set
 * through setVariable is accepted but has no effect on the views.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.activity.shop.model.SubjectModel;

import unnamed.BindingIds;

public class ActivitySubjectBindingImpl extends ActivitySubjectBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;
    static {
        // Five slots: include_listview sits inside the content layout in slot 1 and takes slot 2,
        // and hint_title and hint_desc take slots 3 and 4.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(1, 
            new String[] {"include_listview"},
            new int[] {2},
            new int[] {R.layout.include_listview});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.hint_title, 3);
        viewIds.put(R.id.hint_desc, 4);
    }
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout contentLayout;

    public ActivitySubjectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }
    public ActivitySubjectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single case in onFieldChange, which watches the
        // included list binding.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (IncludeListviewBinding) bindings[2]
            );
        // includeListview is assigned by the base constructor, so it can only be attached after
        // super returns.
        setContainedBinding(this.includeListview);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests no bit, so any set bit, including this 0x4, leads to the
                // same forward to the included binding.
                mDirtyFlags = 0x4L;
        }
        includeListview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has any dirty bit or the included list binding has work
        // of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeListview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setSubjectModel((SubjectModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubjectModel(@Nullable SubjectModel SubjectModel) {
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner also goes to the included list binding.
        includeListview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludeListviewChanged((IncludeListviewBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onIncludeListviewChanged(IncludeListviewBinding IncludeListview, int fieldId) {
        // A whole-object change of the included list binding, signalled with BindingIds._all, sets
        // bit 0x1. Other ids return false.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the bits under the lock, then lets the included binding run whatever work it has
        // pending.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeListview);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
