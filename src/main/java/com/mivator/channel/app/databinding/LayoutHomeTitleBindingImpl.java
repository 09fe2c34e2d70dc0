/*
 * Binds the home title bar. A view model exposes two observable fields: the subject model fills a
 * subject text view, and the user info fills an avatar-style title view and a name view. A handler
 * receives a click and long click from the title view and a click from the icon. Setters and
 * field-change callbacks only set bits in mDirtyFlags and request a rebind; executeBindings copies
 * and clears the bits under the lock and reruns only the branches whose masks match. Each
 * observable field has its own registration slot and dirty bit, so a change in one leaves the
 * other's views alone.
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
import unnamed.LongClickListenerImpl;

public class LayoutHomeTitleBindingImpl extends LayoutHomeTitleBinding implements LongClickListenerImpl.Listener, ClickCallback.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        // The right menu view carries no binding tag, so it is found by id and placed in slot 5.
        viewIds.put(R.id.tv_toolbar_rightMenu, 5);
    }
    // views
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final android.widget.TextView subjectView;
    // listeners
    @Nullable
    public final android.view.View.OnLongClickListener longClickListener;
    @Nullable
    public final android.view.View.OnClickListener clickListenerTwo;
    @Nullable
    public final android.view.View.OnClickListener clickListenerOne;

    public LayoutHomeTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: tagged views 0 to 4 plus the right menu view from viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }
    public LayoutHomeTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for viewModel.subjectModel and 1 for viewModel.userInfo,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.toolbarLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        this.subjectView = (android.widget.TextView) bindings[3];
        this.subjectView.setTag(null);
        setRootTag(root);
        // listeners
        longClickListener = new unnamed.LongClickListenerImpl(this, 2);
        clickListenerTwo = new unnamed.ClickCallback(this, 3);
        clickListenerOne = new unnamed.ClickCallback(this, 1);
        // Replaces the all-ones initial flags with the full-invalidation bit 0x10, so the first
        // pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x10 matches every mask executeBindings tests.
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
        // Returns false for any other id; a value of the wrong type for a known id fails its cast.
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.mivator.channel.app.data.model.BaseShopTopViewModel) variable);
        }
        else if (BindingIds.handler == variableId) {
            setHandler((unnamed.TitleActionHandler) variable);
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
            // Bit 0x4 is in both 0x15 and 0x16, so a new view model rereads both fields and
            // re-registers both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable unnamed.TitleActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x8 matches no mask; the callbacks read mHandler at event time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.handler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here must match the updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubjectModel((androidx.databinding.ObservableField<com.mivator.channel.app.data.model.ChannelSubjectModel>) object, fieldId);
            case 1 :
                return onChangeViewModelUserInfo((androidx.databinding.ObservableField<com.mivator.channel.app.data.model.UserInfoModel>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelSubjectModel(androidx.databinding.ObservableField<com.mivator.channel.app.data.model.ChannelSubjectModel> ViewModelSubjectModel, int fieldId) {
        // Only the whole-value change id marks the subject data dirty; any other id returns false
        // and no rebind follows.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelUserInfo(androidx.databinding.ObservableField<com.mivator.channel.app.data.model.UserInfoModel> ViewModelUserInfo, int fieldId) {
        // Same rule for user info, which owns bit 0x2.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock keeps any bits set by a concurrent setter for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivator.channel.app.data.model.BaseShopTopViewModel viewModel = mViewModel;
        java.lang.String subjectModelName = null;
        java.lang.String userInfoEmpNameUserInfoEmpName = null;
        com.mivator.channel.app.data.model.ChannelSubjectModel subjectModel = null;
        androidx.databinding.ObservableField<com.mivator.channel.app.data.model.ChannelSubjectModel> viewModelSubjectModel = null;
        androidx.databinding.ObservableField<com.mivator.channel.app.data.model.UserInfoModel> viewModelUserInfo = null;
        com.mivator.channel.app.data.model.UserInfoModel viewModelUserInfo1 = null;
        android.graphics.drawable.Drawable userInfoEmpNameUserInfoEmpNameAvatarBg = null;
        java.lang.String userInfoEmpNameUserInfoEmpNameAvatarInitial = null;
        com.mivator.channel.app.data.model.Emp viewModelUserInfoEmp = null;

        // Mask 0x17 gathers every bit that either inner branch needs.
        if ((dirtyFlags & 0x17L) != 0) {



                // Mask 0x15 covers subjectModel, viewModel or full invalidation. Example: a
                // subjectModel change gives 0x1. 0x1 & 0x15 is nonzero, so the subject name is
                // reread; 0x1 & 0x16 is zero, so the avatar values stay null and their views are
                // not touched.
                if ((dirtyFlags & 0x15L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.subjectModel
                            viewModelSubjectModel = viewModel.getSubjectModel();
                        }
                        // Runs even with a null field, so the observer always follows whichever
                        // field is current.
                        updateRegistration(0, viewModelSubjectModel);


                        if (viewModelSubjectModel != null) {
                            // read viewModel.subjectModel.get()
                            subjectModel = viewModelSubjectModel.get();
                        }


                        if (subjectModel != null) {
                            // read viewModel.subjectModel.get().name
                            subjectModelName = subjectModel.getName();
                        }
                }
                // Mask 0x16 covers userInfo, viewModel or full invalidation.
                if ((dirtyFlags & 0x16L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.userInfo
                            viewModelUserInfo = viewModel.getUserInfo();
                        }
                        // Slot 1 observes the user info field the same way slot 0 observes the
                        // subject.
                        updateRegistration(1, viewModelUserInfo);


                        if (viewModelUserInfo != null) {
                            // read viewModel.userInfo.get()
                            viewModelUserInfo1 = viewModelUserInfo.get();
                        }


                        if (viewModelUserInfo1 != null) {
                            // read viewModel.userInfo.get().emp
                            viewModelUserInfoEmp = viewModelUserInfo1.getEmp();
                        }


                        // A missing view model, value, emp or name leaves the name null, and that
                        // null still reaches both AvatarHelper calls.
                        if (viewModelUserInfoEmp != null) {
                            // read viewModel.userInfo.get().emp.name
                            userInfoEmpNameUserInfoEmpName = viewModelUserInfoEmp.getName();
                        }


                        // read AvatarHelper.getHeaderIconDrawable(getRoot().getContext(), viewModel.userInfo.get().emp.name)
                        userInfoEmpNameUserInfoEmpNameAvatarBg = AvatarHelper.getHeaderIconDrawable(getRoot().getContext(), userInfoEmpNameUserInfoEmpName);
                        // read AvatarHelper.getAvatarText(viewModel.userInfo.get().emp.name)
                        userInfoEmpNameUserInfoEmpNameAvatarInitial = AvatarHelper.getAvatarText(userInfoEmpNameUserInfoEmpName);
                }
        }
        // The title view gets the avatar background and initials, while nameView gets the full
        // name.
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleView, userInfoEmpNameUserInfoEmpNameAvatarBg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, userInfoEmpNameUserInfoEmpNameAvatarInitial);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, userInfoEmpNameUserInfoEmpName);
        }
        // The listener objects are final, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.titleView.setOnClickListener(clickListenerOne);
            this.titleView.setOnLongClickListener(longClickListener);
            this.iconView.setOnClickListener(clickListenerTwo);
        }
        // A null subject name goes to the text adapter unchanged.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectView, subjectModelName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        unnamed.TitleActionHandler handler = mHandler;
        boolean handlerOnTitleLongClickAndroidBooleanFalse = false;



        // With no handler the long click returns false and is not consumed.
        handlerOnTitleLongClickAndroidBooleanFalse = ((handler) != (null))?(handler.onTitleLongClick()):(false);
        return handlerOnTitleLongClickAndroidBooleanFalse;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 comes from the title view and id 3 from the icon; a null handler makes either click
        // do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                unnamed.TitleActionHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onTitleClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                unnamed.TitleActionHandler handler = mHandler;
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.subjectModel
        flag 1 (0x2L): viewModel.userInfo
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): handler
        flag 4 (0x10L): all bindings
    flag mapping end*/
}
