/*
 * Binds one tab of a tab bar, where only the tab's text is bound. The icon, a middle container and
 * an included red-dot layout are found by id and passed to the parent binding. setTabText marks
 * bit 0x1 and invalidateAll marks 0x4, and executeBindings writes the text when either bit is set.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

import unnamed.BindingIds;

public class ItemTabMainBindingImpl extends ItemTabMainBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views carry no expressions and are found by id into slots 2 to 4 of the
        // five-slot array. Slot 0 is the root and slot 1 is the tab text view.
        sViewsWithIds.put(R.id.top_red_dot, 2);
        sViewsWithIds.put(R.id.iv_home_menu, 3);
        sViewsWithIds.put(R.id.middle_virtual, 4);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemTabMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemTabMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, so the count is 0 and onFieldChange always returns
        // false. The included red-dot layout in slot 2 is bound only if present; otherwise null is
        // passed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , bindings[2] != null ? LayoutRedDotBinding.bind((View) bindings[2]) : null
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabTextView.setTag(null);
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
        if (BindingIds.tabText == variableId) {
            setTabText((java.lang.String) variable);
        }
        else if (BindingIds.tabIcon == variableId) {
            // setVariable still returns true for the icon id, but setTabIcon stores nothing, so no
            // rebind follows.
            setTabIcon((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabText(@Nullable java.lang.String TabText) {
        this.mTabText = TabText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.tabText);
        super.requestRebind();
    }
    public void setTabIcon(@Nullable java.lang.String TabIcon) {
        // tabIcon is not bound by this layout
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tabText = mTabText;
        // 0x5 covers new text or full invalidation. A null text leaves the view showing nothing.
        if ((dirtyFlags & 0x5L) != 0) {

            this.tabTextView.setText(tabText);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
