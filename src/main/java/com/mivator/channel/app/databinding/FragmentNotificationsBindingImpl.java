/*
 * Binds a notifications layout that includes a main title layout, passing the NotificationModel
 * and a fixed title string into the included LayoutMainTitleBinding. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also act on the included binding, and executeBindings
 * ends by flushing it. Bit 0x1 marks a change inside the title binding, 0x2 a new model and 0x8 a
 * full invalidation.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.fragment.notifications.NotificationModel;
import com.mivator.channel.app.ui.fragment.notifications.NotificationsFragment;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;

import unnamed.BindingIds;

public class FragmentNotificationsBindingImpl extends FragmentNotificationsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the included title at 1 and the web view found by id at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_main_title"},
            new int[] {1},
            new int[] {R.layout.layout_main_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wb_menu_notifications, 2);
    }
    public long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller sees that the variable is not declared here.
        if (BindingIds.MODEL == variableId) {
            setModel((NotificationModel) variable);
        }
        else if (BindingIds.HANDLER == variableId) {
            setClickHandler((NotificationsFragment.NotificationsClickWeb) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable NotificationsFragment.NotificationsClickWeb ClickHandler) {
    }

    @Override
    public void setModel(@Nullable NotificationModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.MODEL);
        super.requestRebind();
    }

    public FragmentNotificationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentNotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the included title binding in slot 0; the super constructor takes
        // the title before the root.
        super(bindingComponent, root, 1
            , (LayoutMainTitleBinding) bindings[1]
            , (LinearLayout) bindings[0]
            , (BridgeWebView) bindings[2]
            );
        setContainedBinding(this.mainTitle);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here bit 0x8 is the full-invalidation bit, and it is the only one that sets the
                // fixed title.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated too, so its views do not keep stale values after a full
        // refresh.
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
        // The child's pending work counts here because only this binding's executeBindings flushes
        // it.
        if (mainTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding gets the same owner for any LiveData it observes.
        mainTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBindingChanged((LayoutMainTitleBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleBindingChanged(LayoutMainTitleBinding TitleBinding, int fieldId) {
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
        NotificationModel model = mModel;

        if ((dirtyFlags & 0x8L) != 0) {
            // The title is a constant, so it is written only on a full invalidation; a model
            // change alone leaves it unchanged.
            this.mainTitle.setTitle("消息");
        }
        // 0xa is 0x2|0x8, so a new model or a full invalidation hands the model to the title
        // binding.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mainTitle.setViewModel(model);
        }
        // Runs on every pass, so the title binding applies its pending work after it has received
        // the title and the model.
        executeBindingsOn(mainTitle);
    }
}
