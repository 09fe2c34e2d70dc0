/*
 * Binds a home layout that includes a title layout, forwarding the HomeModel set here to the
 * included LayoutHomeTitleBinding, which is tracked as local field 0. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each also act on the included binding so the two stay
 * in step, and executeBindings always finishes by running the included binding's own pending work.
 * Bit 0x1 marks a change in the included binding, 0x2 a new model and 0x4 a full invalidation.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.fragment.home.HomeModel;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.BindingIds;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: the root at 0, the included title at 1 and three views found by id
        // at 2 to 4; the include entry belongs to root slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_home_title"},
            new int[] {1},
            new int[] {R.layout.layout_home_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srl_home, 2);
        sViewsWithIds.put(R.id.wb_menu_home, 3);
        sViewsWithIds.put(R.id.skeleton_place, 4);
    }
    public long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.MODEL == variableId) {
            // Only the model variable is declared here, so any other id returns false.
            setModel((HomeModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable HomeModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.MODEL);
        super.requestRebind();
    }

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the included title binding in slot 0.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            , (LayoutHomeTitleBinding) bindings[1]
            , (ImageView) bindings[4]
            , (SmartRefreshLayout) bindings[2]
            , (BridgeWebView) bindings[3]
            );
        this.rootLayout.setTag(null);
        // Makes the title binding a child of this one, so its rebind requests are handled through
        // this binding.
        setContainedBinding(this.homeTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so its views do not keep stale values after a
        // full refresh.
        homeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because only this binding's
        // executeBindings flushes it.
        if (homeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding gets the same owner for any LiveData it observes.
        homeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBindingChanged((LayoutHomeTitleBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleBindingChanged(LayoutHomeTitleBinding TitleBinding, int fieldId) {
        // Only ALL sets bit 0x1; other field ids are ignored.
        if (fieldId == BindingIds.ALL) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        HomeModel model = mModel;

        // 0x6 is the model bit plus the full-invalidation bit; a change inside the title binding
        // alone (0x1) does not resend the model.
        if ((dirtyFlags & 0x6L) != 0) {
            this.homeTitle.setViewModel(model);
        }
        // Runs on every pass whatever the flags, so the included binding applies its pending
        // updates after it has received the model.
        executeBindingsOn(homeTitle);
    }
}
