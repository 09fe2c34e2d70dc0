/*
 * Binds the business-management fragment: the included main title, a data layout, a tab layout and
 * a ViewPager2 go to the base class, and the root linear layout is kept here. executeBindings
 * sends a fixed title string and the biz model to the included title binding, then executes that
 * binding. Bit 0x4 marks a full invalidation, 0x2 a new biz model and 0x1 a change reported by the
 * title binding. invalidateAll, hasPendingBindings and setLifecycleOwner also act on the included
 * title so both bindings refresh together.
 */
package com.mivator.channel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.fragment.bizmanage.BizModel;

import unnamed.BindingIds;

public class FragmentBizManagementBindingImpl extends FragmentBizManagementBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The root in slot 0 includes layout_main_title, whose binding fills slot 1. The table is
        // sized for five slots.
        sIncludes.setIncludes(0, 
            new String[] {"layout_main_title"},
            new int[] {1},
            new int[] {com.mivator.channel.app.R.layout.layout_main_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relative_data_layout, 2);
        sViewsWithIds.put(R.id.tabLayout_menu_data, 3);
        sViewsWithIds.put(R.id.tabLayout_viewPager, 4);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FragmentBizManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root, title binding, data layout, tab layout and view pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentBizManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, which onFieldChange handles as the title binding.
        super(bindingComponent, root, 1
            , (com.mivator.channel.app.databinding.LayoutMainTitleBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        setContainedBinding(this.mainTitle);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit here, and both masks in executeBindings (0x4 and
                // 0x6) match it.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included title as well, so its views rebind in the same pass.
        mainTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title counts as pending here, since executeBindings executes it.
        if (mainTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The biz model uses the shared viewModel id; any other id returns false.
        if (BindingIds.viewModel == variableId) {
            setBizModel((BizModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBizModel(@Nullable BizModel BizModel) {
        this.mBizModel = BizModel;
        synchronized(this) {
            // OR keeps an unexecuted 0x4 from invalidateAll, so the title text still gets set on
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included title the same lifecycle owner as this binding.
        mainTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLayoutTitleChanged((com.mivator.channel.app.databinding.LayoutMainTitleBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onLayoutTitleChanged(LayoutMainTitleBinding LayoutTitle, int fieldId) {
        // Only BindingIds.all marks 0x1 and returns true; any other field id is ignored.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under one lock, so bits set by a concurrent setter
            // land in mDirtyFlags for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivator.channel.app.ui.fragment.bizmanage.BizModel bizModel = mBizModel;
        // Trace: setBizModel alone leaves 0x2. 0x2 & 0x4 is 0, so the title text is skipped, and
        // 0x2 & 0x6 is 0x2, so the model is sent. After invalidateAll, 0x4 matches both tests.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mainTitle.setTitle("业务管理");
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mainTitle.setViewModel(bizModel);
        }
        // Executes the title binding's own pending updates, including those just caused by the
        // setters above.
        executeBindingsOn(mainTitle);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
