/*
 * Data binding for the main title bar: it puts the signed-in user's avatar drawable and avatar
 * text on the title view, and a title string on the right-menu view. Each setter, and each change
 * to the observed userInfo field, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears the mask and updates only the views whose bits are set.
 * The three listeners built in the constructor all report back through handleClick or
 * handleLongClick, which read the current handler at click time and do nothing when it is null.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

import unnamed.AvatarHelper;
import unnamed.BindingIds;
import unnamed.ClickCallback;
import unnamed.LongClickListenerImpl;
import unnamed.TitleActionHandler;

public class LayoutMainTitleBindingImpl extends LayoutMainTitleBinding implements ClickCallback.Listener, LongClickListenerImpl.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The right-menu view has no binding expression, so it is found by id and placed at index
        // 4 of the bindings array.
        sViewsWithIds.put(R.id.tv_toolbar_rightMenu, 4);
    }
    /**
     * The sourceId given to each callback in the constructor decides the route: mCallback2 gets id
     * 3 (icon click), mCallback3 gets id 1 (title click) and mCallback1 gets id 2 (long press).
     */
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnLongClickListener mCallback1;
    /**
     * All bits start set; the constructor's invalidateAll then narrows the mask to the
     * full-refresh bit alone.
     */
    public long mDirtyFlags = -1L;
    public LayoutMainTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array: slots 0 to 3 come from the layout's bound views and
        // slot 4 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public LayoutMainTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields this binding can listen to; the only one is
        // userInfo, at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that data binding used to find these views during mapping.
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.toolbarLayout.setTag(null);
        this.rightMenuView.setTag(null);
        setRootTag(root);
        // These ids are the sourceId values that handleClick and handleLongClick switch on.
        this.mCallback2 = new ClickCallback(this, 3);
        this.mCallback3 = new ClickCallback(this, 1);
        this.mCallback1 = new LongClickListenerImpl(this, 2);
        // Sets 0x10, which is part of every mask tested in executeBindings, so the first pass
        // binds all views and attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero mask means a setter or an observed change has not yet been applied to the
            // views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16L is flag 4. Because that bit is in the 0x13, 0x14 and 0x10 masks, a full
            // invalidate recomputes every value and reattaches the listeners.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps generic variable ids to the typed setters. An unknown id returns false, and an
        // object of the wrong type throws ClassCastException at the cast.
        if (BindingIds.model == variableId) {
            setViewModel((com.mivator.channel.app.data.model.BaseShopTopViewModel) variable);
        }
        else if (BindingIds.title == variableId) {
            setTitle((java.lang.String) variable);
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
    public void setViewModel(@Nullable com.mivator.channel.app.data.model.BaseShopTopViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls within the 0x13 mask, so a new view model recomputes the avatar and name.
            // For example, flags 0x2 & 0x13 gives 0x2, which is not zero.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // 0x4 falls within the 0x14 mask, so only the right-menu text is refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.title);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable TitleActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x8 is in none of the executeBindings masks; the handler is only read when a click
            // happens, so no view changes here.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.handler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the userInfo field registered by updateRegistration(0, ...) in
        // executeBindings; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserInfo((androidx.databinding.ObservableField<com.mivator.channel.app.data.model.UserInfoModel>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelUserInfo(androidx.databinding.ObservableField<com.mivator.channel.app.data.model.UserInfoModel> ViewModelUserInfo, int fieldId) {
        // Only a whole-field change (_all) marks userInfo dirty. Returning true tells the base
        // class to schedule a rebind.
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
        synchronized(this) {
            // The mask is copied and reset under the lock, so a change arriving during binding
            // sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivator.channel.app.data.model.BaseShopTopViewModel viewModel = this.mViewModel;
        java.lang.String title = this.mTitle;

        java.lang.String viewModelUserInfoEmpLastName = null;
        java.lang.String androidDatabindingCollectionsSafeParsePriorityTitle = null;
        android.graphics.drawable.Drawable avatarHelperGetUserHeadIcon = null;
        java.lang.String androidDatabindingCollectionsSafeParseTxtGetLastName = null;
        com.mivator.channel.app.data.model.UserInfoModel viewModelUserInfoGet = null;
        androidx.databinding.ObservableField<com.mivator.channel.app.data.model.UserInfoModel> viewModelUserInfo = null;
        com.mivator.channel.app.data.model.Emp viewModelUserInfoEmp = null;

        // 0x13 is userInfo (0x1), viewModel (0x2) and full refresh (0x10) combined.
        if ((dirtyFlags & 0x13L) != 0) {



                // Each read in the chain is null-guarded. A null view model, userInfo, userInfo
                // value or emp leaves the name null, and both AvatarHelper calls still run with
                // that null.
                if (viewModel != null) {
                    // read viewModel.userInfo
                    viewModelUserInfo = viewModel.getUserInfo();
                }
                // Points the listener for local field 0 at the current userInfo field, or drops it
                // when null, so later set() calls reach onFieldChange.
                updateRegistration(0, viewModelUserInfo);


                if (viewModelUserInfo != null) {
                    // read viewModel.userInfo.get()
                    viewModelUserInfoGet = viewModelUserInfo.get();
                }

                if (viewModelUserInfoGet != null) {
                    // read viewModel.userInfo.get().emp
                    viewModelUserInfoEmp = viewModelUserInfoGet.getEmp();
                }

                if (viewModelUserInfoEmp != null) {
                    // read viewModel.userInfo.get().emp.name
                    viewModelUserInfoEmpLastName = viewModelUserInfoEmp.getName();
                }

            // read AvatarHelper.getHeaderIconDrawable(getRoot().getContext(), viewModel.userInfo.get().emp.name)
            avatarHelperGetUserHeadIcon = AvatarHelper.getHeaderIconDrawable(getRoot().getContext(), viewModelUserInfoEmpLastName);
            // read AvatarHelper.getAvatarText(viewModel.userInfo.get().emp.name)
            androidDatabindingCollectionsSafeParseTxtGetLastName = AvatarHelper.getAvatarText(viewModelUserInfoEmpLastName);
        }
        // 0x14 is title (0x4) plus full refresh (0x10).
        if ((dirtyFlags & 0x14L) != 0) {


            // read title
            androidDatabindingCollectionsSafeParsePriorityTitle = title;
        }
        // Uses the same mask as the computation above, so the title view is written only when
        // these values were just recomputed; otherwise the locals are still null.
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleView, avatarHelperGetUserHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, androidDatabindingCollectionsSafeParseTxtGetLastName);
        }
        // The listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.titleView.setOnClickListener(mCallback3);
            this.titleView.setOnLongClickListener(mCallback1);
            this.iconView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightMenuView, androidDatabindingCollectionsSafeParsePriorityTitle);
        }
    }
    @Override
    public final boolean handleLongClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        TitleActionHandler handler = this.mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler.onLongPress()
        boolean handlerOnLongPress = false;


        // With no handler the method returns false, and the long press is not consumed.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handlerOnLongPress = handler.onLongPress();
        }
        return handlerOnLongPress;
    }
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 is the title and id 3 is the icon. Id 2 belongs to the long-click callback and
        // never reaches this switch.
        switch(sourceId) {
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TitleActionHandler handler = this.mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onTitleClick();
                }
                break;
            }
            case 3: {
                // handler
                TitleActionHandler handler = this.mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onIconClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.userInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): title
        flag 3 (0x8L): handler
        flag 4 (0x10L): null
    flag mapping end*/
}
