/*
 * Binds the admin-management fragment layout and drives its included main title. executeBindings
 * sets a fixed title string and the admin model on the title binding, then runs the title's own
 * pending bindings. Dirty bits decide which of these run: 0x8 marks a full invalidation, 0x2 a new
 * admin model, and 0x1 a change reported by the title binding. invalidateAll, hasPendingBindings
 * and setLifecycleOwner all reach into the included binding so it stays in step with this one.
 */
package com.mivator.channel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.fragment.adminmanage.AdminModel;

import unnamed.BindingIds;
import unnamed.TitleActionHandler;

public class FragmentAdminManagementBindingImpl extends FragmentAdminManagementBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // Slot 0, the root, includes layout_main_title, and that layout's binding is stored in
        // slot 1. The table is sized for all four slots.
        sIncludes.setIncludes(0, 
            new String[] {"layout_main_title"},
            new int[] {1},
            new int[] {com.mivator.channel.app.R.layout.layout_main_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.srl_admin_web, 2);
        sViewsWithIds.put(R.id.wb_menu_admin, 3);
    }

    public FragmentAdminManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, included title binding, refresh layout and web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentAdminManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, which onFieldChange treats as the title binding.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.mivator.channel.app.databinding.LayoutMainTitleBinding) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.mivator.channel.app.widget.jsBridge.BridgeWebView) bindings[3]
            );
        this.rootLayout.setTag(null);
        // Links the included title binding to this one as its container.
        setContainedBinding(this.mainTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 matches both masks in executeBindings (0x8 and 0xa), so a full invalidation
                // sets the title text and the model.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so its own views refresh along with this one.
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
        // A rebind pending in the title counts as pending here, because executeBindings runs it
        // through executeBindingsOn.
        if (mainTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The admin model comes in under the shared viewModel id and the handler under the handler
        // id; any other id returns false.
        if (BindingIds.viewModel == variableId) {
            setAdmin((AdminModel) variable);
        }
        else if (BindingIds.handler == variableId) {
            setHandler((TitleActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdmin(@Nullable AdminModel Admin) {
        this.mAdmin = Admin;
        synchronized(this) {
            // OR keeps any bits still pending, such as 0x8 from a full invalidation that has not
            // executed yet.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }
    public void setHandler(@Nullable TitleActionHandler Handler) {
        this.mHandler = Handler;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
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
        // Only BindingIds.all sets 0x1 and returns true; any other field id marks nothing and
        // returns false.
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
            // Copying and then zeroing under the lock means a setter called while the rest of this
            // method runs sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AdminModel admin = mAdmin;
        // Example: after setAdmin alone the flags are 0x2. 0x2 & 0x8 is 0, so the title text is
        // skipped; 0x2 & 0xa is 0x2, so the model is sent. A lone 0x1 from the title matches
        // neither mask.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mainTitle.setTitle("行政管理");
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mainTitle.setViewModel(admin);
        }
        // Runs the included binding's pending work after the setters above have marked it.
        executeBindingsOn(mainTitle);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
