/*
 * Binds a drawer "mine" panel. A user info object sets an avatar's background and initials and
 * fills a name view, and a subject model fills a subject name view. A click handler is attached to
 * the panel root and to an inner row. Setters record dirty bits and request a rebind;
 * executeBindings copies and clears those bits under the lock, then recomputes only the values
 * whose bits are set. User info arrives as a plain object, not an observable field, so nothing is
 * registered for change tracking and the observable slot count is 0.
 */
package com.mivator.channel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

import unnamed.AvatarHelper;
import unnamed.BindingIds;
import unnamed.ClickCallback;

public class LayoutDrawerMineBindingImpl extends LayoutDrawerMineBinding implements ClickCallback.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        // The list view has no binding tag of its own; mapping its id to slot 5 lets mapBindings
        // still place it in the array.
        viewIds.put(R.id.lv_mine_list, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout mboundView1;
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final android.widget.TextView subjectNameView;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickListenerTwo;
    @Nullable
    public final android.view.View.OnClickListener clickListenerOne;

    public LayoutDrawerMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 4 are tagged views and slot 5 is the list view found through viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }
    public LayoutDrawerMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Count 0: no observable field is ever registered, which is why onFieldChange has no
        // cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ListView) bindings[5]
            );
        this.avatarView.setTag(null);
        // The root LinearLayout and the inner RelativeLayout are kept as fields because this class
        // attaches click listeners to them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nameView = (android.widget.TextView) bindings[3];
        this.nameView.setTag(null);
        this.subjectNameView = (android.widget.TextView) bindings[4];
        this.subjectNameView.setTag(null);
        setRootTag(root);
        // listeners
        clickListenerTwo = new unnamed.ClickCallback(this, 2);
        clickListenerOne = new unnamed.ClickCallback(this, 1);
        // Narrows the all-ones initial flags to the full-invalidation bit 0x10, so the first pass
        // sets every view and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping stale bits; 0x10 alone satisfies each mask
                // tested in executeBindings.
                mDirtyFlags = 0x10L;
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
        // An unknown id returns false. enabledFlag is accepted and returns true even though its
        // setter changes nothing.
        boolean variableSet = true;
        if (BindingIds.userInfo == variableId) {
            setUserInfo((com.mivator.channel.app.data.model.UserInfoModel) variable);
        }
        else if (BindingIds.enabledFlag == variableId) {
            setEnabledFlag((java.lang.Boolean) variable);
        }
        else if (BindingIds.subjectModel == variableId) {
            setSubjectModel((com.mivator.channel.app.data.model.ChannelSubjectModel) variable);
        }
        else if (BindingIds.handler == variableId) {
            setHandler((com.mivator.channel.app.ui.activity.MainActivity.MineClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.mivator.channel.app.data.model.UserInfoModel UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // Bit 0x1 matches mask 0x11, so the avatar and name are recomputed on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.userInfo);
        super.requestRebind();
    }
    @Override
    public void setSubjectModel(@Nullable com.mivator.channel.app.data.model.ChannelSubjectModel SubjectModel) {
        this.mSubjectModel = SubjectModel;
        synchronized(this) {
            // Bit 0x4 matches mask 0x14 and refreshes only the subject name.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.subjectModel);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.mivator.channel.app.ui.activity.MainActivity.MineClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No view depends on bit 0x8; clicks read mHandler when they happen.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.handler);
        super.requestRebind();
    }
    @Override
    public void setEnabledFlag(@Nullable java.lang.Boolean EnabledFlag) {
        // this layout does not bind the flag
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        com.mivator.channel.app.data.model.UserInfoModel userInfo = mUserInfo;
        java.lang.String userInfoEmpNameUserInfoEmpName = null;
        com.mivator.channel.app.data.model.ChannelSubjectModel subjectModel = mSubjectModel;
        java.lang.String subjectModelName = null;
        android.graphics.drawable.Drawable userInfoEmpNameUserInfoEmpNameAvatarBg = null;
        java.lang.String userInfoEmpNameUserInfoEmpNameAvatarInitial = null;
        com.mivator.channel.app.data.model.Emp userInfoEmp = null;

        // Mask 0x11 covers userInfo or full invalidation. A null userInfo or emp yields a null
        // name, which still goes to both AvatarHelper calls and to nameView.
        if ((dirtyFlags & 0x11L) != 0) {


                // read userInfo.emp
                userInfoEmp = userInfo != null ? userInfo.getEmp() : null;


                // read userInfo.emp.name
                userInfoEmpNameUserInfoEmpName = userInfoEmp != null ? userInfoEmp.getName() : null;


                // read AvatarHelper.getAvatarText(userInfo.emp.name)
                userInfoEmpNameUserInfoEmpNameAvatarInitial = AvatarHelper.getAvatarText(userInfoEmpNameUserInfoEmpName);
                // read AvatarHelper.getHeaderIconDrawable(getRoot().getContext(), userInfo.emp.name)
                userInfoEmpNameUserInfoEmpNameAvatarBg = AvatarHelper.getHeaderIconDrawable(getRoot().getContext(), userInfoEmpNameUserInfoEmpName);
        }
        // Example: after only setSubjectModel, flags are 0x4. 0x4 & 0x11 is zero, so the avatar
        // block is skipped; 0x4 & 0x14 is nonzero, so only subjectNameView is updated.
        if ((dirtyFlags & 0x14L) != 0) {



                // read subjectModel.name
                subjectModelName = subjectModel != null ? subjectModel.getName() : null;
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.avatarView, userInfoEmpNameUserInfoEmpNameAvatarBg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.avatarView, userInfoEmpNameUserInfoEmpNameAvatarInitial);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, userInfoEmpNameUserInfoEmpName);
        }
        // The listener objects are final, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(clickListenerOne);
            this.mboundView1.setOnClickListener(clickListenerTwo);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectNameView, subjectModelName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 2 belongs to the inner RelativeLayout's listener; with a null handler the
        // click does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // handler
                com.mivator.channel.app.ui.activity.MainActivity.MineClickHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.openServiceCenter();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 2 (0x4L): subjectModel
        flag 3 (0x8L): handler
        flag 4 (0x10L): all bindings
    flag mapping end*/
}
