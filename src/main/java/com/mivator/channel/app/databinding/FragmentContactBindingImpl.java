/*
 * Binds the contact fragment layout: the root linear layout, an included contact-title binding, a
 * refresh layout and a bridge web view all go to the base class. executeBindings passes a fixed
 * title string and the view model to the included title, then executes that binding. Bit 0x4 marks
 * a full invalidation, 0x2 a new view model and 0x1 a change reported by the title. The included
 * binding is also invalidated, checked for pending work and given the lifecycle owner alongside
 * this one.
 */
package com.mivator.channel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivator.channel.app.R;
import com.mivator.channel.app.data.model.BaseShopTopViewModel;

import unnamed.BindingIds;

public class FragmentContactBindingImpl extends FragmentContactBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The root in slot 0 includes layout_contact_title, and its binding goes to slot 1 of the
        // four slots.
        sIncludes.setIncludes(0, 
            new String[] {"layout_contact_title"},
            new int[] {1},
            new int[] {com.mivator.channel.app.R.layout.layout_contact_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.srl_contact_web, 2);
        sViewsWithIds.put(R.id.wb_contact, 3);
    }

    public FragmentContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, contact title binding, refresh layout and web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, which onFieldChange handles as the contact title binding.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.mivator.channel.app.databinding.LayoutContactTitleBinding) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.mivator.channel.app.widget.jsBridge.BridgeWebView) bindings[3]
            );
        this.rootLayout.setTag(null);
        // Links the included contact title binding to this one as its container.
        setContainedBinding(this.contactTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches both the 0x4 and 0x6 checks in executeBindings, so a full
                // refresh sets the title text and the model.
                mDirtyFlags = 0x4L;
        }
        contactTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding is reported as pending if the included title has pending work, because
        // executeBindings runs that work.
        if (contactTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            // The model is accepted under the viewModel id; any other id returns false.
            setViewModel((BaseShopTopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BaseShopTopViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any still-pending 0x4 from a full invalidation.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the contact title on the same lifecycle owner as this binding.
        contactTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLayoutTitleChanged((com.mivator.channel.app.databinding.LayoutContactTitleBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onLayoutTitleChanged(LayoutContactTitleBinding LayoutTitle, int fieldId) {
        // Only BindingIds.all sets 0x1; other ids return false without marking anything.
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
            // Taking and clearing the flags under the lock keeps a concurrent setViewModel's bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivator.channel.app.data.model.BaseShopTopViewModel viewModel = mViewModel;
        // Example: setViewModel alone leaves 0x2. 0x2 & 0x4 is 0, so the title string is not
        // reset; 0x2 & 0x6 is 0x2, so the new model is sent.
        if ((dirtyFlags & 0x4L) != 0) {
            this.contactTitle.setTitle("通讯录");
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.contactTitle.setViewModel(viewModel);
        }
        // Flushes the contact title binding after it has been given its title and model.
        executeBindingsOn(contactTitle);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
