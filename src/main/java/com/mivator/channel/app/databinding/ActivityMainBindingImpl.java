/*
 * Concrete binding for activity_main. It stores the user info, drawer state, channel subject and
 * click handler, and forwards each of them to the included drawer binding layoutDrawerMine. Each
 * setter sets its own bit in mDirtyFlags and requests a rebind. executeBindings takes a snapshot
 * of the bits, clears them, and passes on only the values whose bit, or the full-invalidation bit
 * 0x40, is set. It then runs the drawer binding's own pending work. The drawer binding is local
 * field 0, so a whole-object change to it marks bit 0x1.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.mivator.channel.app.R;
import com.mivator.channel.app.data.model.ChannelSubjectModel;
import com.mivator.channel.app.data.model.UserInfoModel;
import com.mivator.channel.app.ui.activity.MainActivity;
import com.mivator.channel.app.ui.activity.MainModel;
import com.google.android.material.tabs.TabLayout;

import unnamed.BindingIds;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;
    static {
        // Nine binding slots: layout_drawer_mine is included inside slot 1 and takes slot 2, and
        // views known only by id fill slots 3 to 8.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(1, 
            new String[] {"layout_drawer_mine"},
            new int[] {2},
            new int[] {R.layout.layout_drawer_mine});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.home_layout, 3);
        viewIds.put(R.id.nav_view_pager, 4);
        viewIds.put(R.id.relative_home_nav_view, 5);
        viewIds.put(R.id.nav_view, 6);
        viewIds.put(R.id.linear_home_nav_view, 7);
        viewIds.put(R.id.lv_subject_list, 8);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
    }
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, cast to DrawerLayout, and slot 1, which holds the include, is the
        // home LinearLayout. tabLayout is the view with id nav_view in slot 6. The local field
        // count of 1 matches the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[1]
            , (DrawerLayout) bindings[0]
            , (RelativeLayout) bindings[3]
            , (LayoutDrawerMineBinding) bindings[2]
            , (RelativeLayout) bindings[7]
            , (ListView) bindings[8]
            , (TabLayout) bindings[6]
            , (ViewPager2) bindings[4]
            , (RelativeLayout) bindings[5]
            );
        this.homeLayout.setTag(null);
        this.drawerLayout.setTag(null);
        setContainedBinding(this.layoutDrawerMine);
        setRootTag(root);
        // The full invalidation makes the first pass push every value into the drawer binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is part of every mask in executeBindings (0x50, 0x44, 0x60, 0x48), so
                // this bit alone forces all four values to be forwarded.
                mDirtyFlags = 0x40L;
        }
        layoutDrawerMine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has any dirty bit or the drawer binding has work of its
        // own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutDrawerMine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The five known ids return true, including model, even though setMainModel keeps nothing.
        // Any other id returns false.
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setMainModel((MainModel) variable);
        }
        else if (BindingIds.userInfo == variableId) {
            setUserInfo((UserInfoModel) variable);
        }
        else if (BindingIds.drawerOpen == variableId) {
            setDrawerOpen((Boolean) variable);
        }
        else if (BindingIds.subject == variableId) {
            setChannelSubject((ChannelSubjectModel) variable);
        }
        else if (BindingIds.click == variableId) {
            setMainClick((MainActivity.MainClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainModel(@Nullable MainModel MainModel) {
    }
    /**
     * Each setter stores its value, sets its bit (userInfo 0x4, drawerOpen 0x8, channelSubject
     * 0x10, mainClick 0x20) and requests a rebind. Several calls made before the rebind runs
     * collapse into one pass that uses the latest values.
     */
    @Override
    public void setUserInfo(@Nullable UserInfoModel UserInfo) {
        this.userInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.userInfo);
        super.requestRebind();
    }
    /**
     * The base class does not declare this setter, so callers reach it on this type or through
     * setVariable with BindingIds.drawerOpen.
     */
    public void setDrawerOpen(@Nullable Boolean DrawerOpen) {
        this.drawerOpen = DrawerOpen;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.drawerOpen);
        super.requestRebind();
    }
    @Override
    public void setChannelSubject(@Nullable ChannelSubjectModel ChannelSubject) {
        this.channelSubject = ChannelSubject;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.subject);
        super.requestRebind();
    }
    @Override
    public void setMainClick(@Nullable MainActivity.MainClickHandler MainClick) {
        this.mainClick = MainClick;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies under BindingIds.click, the id that setVariable routes to this setter.
        notifyPropertyChanged(BindingIds.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner also goes to the drawer binding, so both follow the same lifecycle.
        layoutDrawerMine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLayoutDrawerMineChanged((LayoutDrawerMineBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onLayoutDrawerMineChanged(LayoutDrawerMineBinding LayoutDrawerMine, int fieldId) {
        // A whole-object change of the drawer binding, signalled with BindingIds._all, sets bit
        // 0x1. Other property ids return false.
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
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // sets bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so all four forwards in this pass use the same values.
        UserInfoModel userInfo = this.userInfo;
        Boolean drawerOpen = this.drawerOpen;
        ChannelSubjectModel channelSubject = this.channelSubject;
        MainActivity.MainClickHandler mainClick = this.mainClick;

        // For example, after setChannelSubject only bit 0x10 is set. 0x10 & 0x50 is non-zero, so
        // only this forward runs, and the other three masks give 0.
        if ((dirtyFlags & 0x50L) != 0) {

            this.layoutDrawerMine.setChannelSubject(channelSubject);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.layoutDrawerMine.setUserInfo(userInfo);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.layoutDrawerMine.setMainClick(mainClick);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.layoutDrawerMine.setDrawerOpen(drawerOpen);
        }
        // Runs the drawer binding's updates after it has received the new values.
        executeBindingsOn(layoutDrawerMine);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
