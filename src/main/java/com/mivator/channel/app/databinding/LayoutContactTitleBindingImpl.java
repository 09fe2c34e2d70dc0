/*
 * Binds a contact title bar. A view model's observable user info sets an avatar's background and
 * initials, a title string fills a text view, and a handler gets clicks on the avatar, add and
 * search buttons and a long click on the avatar. Setters and observable-field callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and updates only the views whose bits are set. The handler is never bound into a
 * view; each callback reads mHandler when the event arrives.
 */
package com.mivator.channel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.AvatarHelper;
import unnamed.BindingIds;
import unnamed.ClickCallback;
import unnamed.LongClickListenerImpl;

public class LayoutContactTitleBindingImpl extends LayoutContactTitleBinding implements ClickCallback.Listener, LongClickListenerImpl.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = null;
    }
    // listeners
    @Nullable
    public final android.view.View.OnLongClickListener longClickListener;
    @Nullable
    public final android.view.View.OnClickListener clickListenerFour;
    @Nullable
    public final android.view.View.OnClickListener clickListenerOne;
    @Nullable
    public final android.view.View.OnClickListener clickListenerThree;

    public LayoutContactTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the size of the bindings array; indices 0 to 4 are cast to the views the
        // superclass constructor receives.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }
    public LayoutContactTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding can register; slot 0 holds
        // viewModel.userInfo in both executeBindings and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.avatarView.setTag(null);
        this.containerView.setTag(null);
        this.addButton.setTag(null);
        this.searchButton.setTag(null);
        this.titleView.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        clickListenerFour = new unnamed.ClickCallback(this, 4);
        longClickListener = new unnamed.LongClickListenerImpl(this, 2);
        clickListenerThree = new unnamed.ClickCallback(this, 3);
        clickListenerOne = new unnamed.ClickCallback(this, 1);
        // Replaces the all-ones initial flag value with only the full-invalidation bit, so the
        // first executeBindings sets every text, background and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since bit 0x10 alone satisfies every mask tested in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the handler's 0x8, which updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare; a value of the wrong type for a
        // known id fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.mivator.channel.app.data.model.BaseShopTopViewModel) variable);
        }
        else if (BindingIds.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BindingIds.handler == variableId) {
            setHandler((com.mivator.channel.app.ui.fragment.contact.ContactFragment.ContactClickProxy) variable);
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
            // Bit 0x2 falls inside mask 0x13, so a new view model makes the next pass reread
            // userInfo and re-register its observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x4 only matches mask 0x14, so setting the title leaves the avatar untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.title);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.mivator.channel.app.ui.fragment.contact.ContactFragment.ContactClickProxy Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x8 matches no mask in executeBindings; the new handler takes effect at the next
            // event because the callbacks read mHandler then.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.handler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserInfo((androidx.databinding.ObservableField<com.mivator.channel.app.data.model.UserInfoModel>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelUserInfo(androidx.databinding.ObservableField<com.mivator.channel.app.data.model.UserInfoModel> ViewModelUserInfo, int fieldId) {
        // Only the whole-value change id marks the avatar dirty; any other property id returns
        // false, so no rebind is requested.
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
        // Reading and zeroing the flags under one lock means a setter running during this pass
        // sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivator.channel.app.data.model.BaseShopTopViewModel viewModel = mViewModel;
        java.lang.String title = mTitle;
        java.lang.String viewModelUserInfoEmpName = null;
        com.mivator.channel.app.data.model.UserInfoModel viewModelUserInfo = null;
        androidx.databinding.ObservableField<com.mivator.channel.app.data.model.UserInfoModel> viewModelUserInfo1 = null;
        android.graphics.drawable.Drawable viewModelUserInfoEmpNameViewBg = null;
        java.lang.String AvatarHelperGetEmpAvatarNameViewModelUserInfoEmpName = null;
        com.mivator.channel.app.data.model.Emp viewModelUserInfoEmp = null;

        // Mask 0x13 covers userInfo, viewModel or full invalidation. Example: a new userInfo value
        // leaves flags at 0x1; 0x1 & 0x13 is nonzero, so the avatar is recomputed, while 0x1 &
        // 0x14 is zero, so the title is skipped.
        if ((dirtyFlags & 0x13L) != 0) {



                if (viewModel != null) {
                    // read viewModel.userInfo
                    viewModelUserInfo1 = viewModel.getUserInfo();
                }
                // Runs even when viewModel or its field is null, so the observer always follows
                // the current field and drops one on a previous field.
                updateRegistration(0, viewModelUserInfo1);


                if (viewModelUserInfo1 != null) {
                    // read viewModel.userInfo.get()
                    viewModelUserInfo = viewModelUserInfo1.get();
                }


                if (viewModelUserInfo != null) {
                    // read viewModel.userInfo.get().emp
                    viewModelUserInfoEmp = viewModelUserInfo.getEmp();
                }


                // A missing view model, field value, emp or name leaves the name null, and that
                // null is still passed to both AvatarHelper calls below.
                if (viewModelUserInfoEmp != null) {
                    // read viewModel.userInfo.get().emp.name
                    viewModelUserInfoEmpName = viewModelUserInfoEmp.getName();
                }


                // read AvatarHelper.getHeaderIconDrawable(getRoot().getContext(), viewModel.userInfo.get().emp.name)
                viewModelUserInfoEmpNameViewBg = AvatarHelper.getHeaderIconDrawable(getRoot().getContext(), viewModelUserInfoEmpName);
                // read AvatarHelper.getAvatarText(viewModel.userInfo.get().emp.name)
                AvatarHelperGetEmpAvatarNameViewModelUserInfoEmpName = AvatarHelper.getAvatarText(viewModelUserInfoEmpName);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.avatarView, viewModelUserInfoEmpNameViewBg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.avatarView, AvatarHelperGetEmpAvatarNameViewModelUserInfoEmpName);
        }
        // Listeners are attached only on full invalidation because the listener objects are final;
        // the handler they reach is looked up at event time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.avatarView.setOnClickListener(clickListenerOne);
            this.avatarView.setOnLongClickListener(longClickListener);
            this.addButton.setOnClickListener(clickListenerThree);
            this.searchButton.setOnClickListener(clickListenerFour);
        }
        // Mask 0x14 covers title or full invalidation; a null title goes straight to the text
        // adapter.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    // Listener Stub Implementations
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.mivator.channel.app.ui.fragment.contact.ContactFragment.ContactClickProxy handler = mHandler;
        boolean handlerOnShowWebManager1048576AndroidBooleanFalse = false;

        // With no handler the long click returns false, so the event is not consumed.
        handlerOnShowWebManager1048576AndroidBooleanFalse = (((handler) != (null))?(handler.onTitleLongClick()):(false));
        return handlerOnShowWebManager1048576AndroidBooleanFalse;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1, 3 and 4 come from the callbacks built in the constructor; a click while
        // the handler is null does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                com.mivator.channel.app.ui.fragment.contact.ContactFragment.ContactClickProxy handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onLeftIconClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                com.mivator.channel.app.ui.fragment.contact.ContactFragment.ContactClickProxy handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.addContact();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler
                com.mivator.channel.app.ui.fragment.contact.ContactFragment.ContactClickProxy handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.search();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): title
        flag 3 (0x8L): handler
        flag 4 (0x10L): all bindings
    flag mapping end*/
}
