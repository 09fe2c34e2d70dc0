/*
 * Concrete binding for activity_group_create that also owns the binding of the included
 * include_wb_test layout. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each also act on includeWbTest, so the pair behaves as one binding. Changes reported by the
 * include set dirty bit 0x1; bit 0x2 marks the full invalidation done by the constructor.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.mivator.channel.app.R;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;

import unnamed.BindingIds;

/**
 * Binds activity_group_create; the included URL bar is bound with it. The layout has no variables.
 */
public class ActivityGroupCreateBindingImpl extends ActivityGroupCreateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Slot 0 is the root, and its include_wb_test child goes to index 1. That puts the nested
        // binding in bindings[1].
        sIncludes.setIncludes(0,
            new String[] {"include_wb_test"},
            new int[] {1},
            new int[] {R.layout.include_wb_test});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_view, 2);
        sViewsWithIds.put(R.id.group_create_confirm, 3);
        // Plain views take indexes 2 to 4, after the include. That is why both IncludedLayouts and
        // mapBindings are sized 5.
        sViewsWithIds.put(R.id.wb_create_group, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityGroupCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityGroupCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1: the only observed field is the included binding, watched as
        // field id 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (IncludeWbTestBinding) bindings[1]
            , (BridgeWebView) bindings[4]
            );
        // Makes this binding the container of the include, so rebind requests from the include go
        // through this binding.
        setContainedBinding(this.includeWbTest);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so a full refresh also rebinds its views.
        includeWbTest.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeWbTest.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeWbTest.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludeWbTest((IncludeWbTestBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeWbTest(IncludeWbTestBinding includeWbTest, int fieldId) {
        // Only a whole-binding change (BindingIds._all) sets bit 0x1 and returns true; all other
        // field ids are ignored.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // After clearing its own flags, this binding runs the include's pending bindings. That is
        // all a rebind does here.
        executeBindingsOn(includeWbTest);
    }
}
