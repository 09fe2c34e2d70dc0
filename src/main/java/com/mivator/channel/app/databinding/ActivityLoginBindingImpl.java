/*
 * Binds the login screen's views to a LoginModel and a LoginClick handler, and keeps them in step
 * in both directions. Setters and observable-field callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes a snapshot of those bits and updates just the
 * views whose inputs changed. Bits 0x1 to 0x8 track the four observed fields, 0x10 the model, 0x20
 * the click handler and 0x40 a full refresh. Checkbox and phone text edits flow back into the
 * model through the two inverse listeners, and taps reach LoginClick through numbered callbacks
 * that onClick and onLongClick dispatch on.
 */
package com.mivator.channel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.mivator.channel.app.app.constant.ConfigCacheUtil;
import com.mivator.channel.app.data.model.SwitchInfo;
import com.mivator.channel.jlibrary.callback.databind.BooleanObservableField;
import com.mivator.channel.jlibrary.callback.databind.StringObservableField;

import kotlin.jvm.functions.Function1;

import unnamed.BindingIds;
import unnamed.TextWatcherBindingKt;

/**
 * Acts as the target for both callback kinds, so each listener wrapper built in the constructor
 * passes back its number and this class switches on it.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements unnamed.LongClickListenerImpl.Callback2, unnamed.ClickCallback.Callback2 {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots in total; slot 6 (bottomLayout) hosts the include_dealer_cooperation
        // layout, whose binding is placed in slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(6, 
            new String[] {"include_dealer_cooperation"},
            new int[] {7},
            new int[] {com.mivator.channel.app.R.layout.include_dealer_cooperation});
        sViewsWithIds = new android.util.SparseIntArray();
        // view_anchor has an id but no expressions, so it is only mapped into slot 8 and handed to
        // the parent constructor.
        sViewsWithIds.put(com.mivator.channel.app.R.id.view_anchor, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    /**
     * Binding of the included layout; invalidation, pending state, lifecycle owner and execution
     * are all forwarded to it from this binding.
     */
    @Nullable
    public final com.mivator.channel.app.databinding.IncludeDealerCooperationBinding dealerCooperationBinding;
    /**
     * Long-click callback for tvNext, created with id 5; onLongClick ignores the id because no
     * other long-click callback exists.
     */
    @Nullable
    public final android.view.View.OnLongClickListener longClickListener5;
    /**
     * The four click callbacks carry ids 1 to 4, which onClick switches on: 1 contentLayout, 2
     * ivClear, 3 tvUserAgreement, 4 tvNext.
     */
    @Nullable
    public final android.view.View.OnClickListener clickListener3;
    @Nullable
    public final android.view.View.OnClickListener clickListener1;
    @Nullable
    public final android.view.View.OnClickListener clickListener4;
    @Nullable
    public final android.view.View.OnClickListener clickListener2;
    /**
     * Writes the checkbox state back into the model's userPrivacyPolicy field, and does nothing
     * when no model is set or the field is null. It is attached to cbPrivacy only during a full
     * refresh.
     */
    public androidx.databinding.InverseBindingListener privacyCheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userPrivacyPolicy
            //         is viewModel.userPrivacyPolicy.set((boolean) value)
            // viewModel.userPrivacyPolicy
            androidx.databinding.ObservableField<java.lang.Boolean> viewModelUserPrivacyPolicyChecked = null;
            // viewModel
            com.mivator.channel.app.ui.activity.login.model.LoginModel viewModel = mViewModel;
            // viewModel.userPrivacyPolicy != null
            boolean viewModelUserPrivacyPolicyCheckedJavaLangObjectNull1 = false;
            // cbPrivacy.isChecked()
            boolean buttonIsCheckedB = false;



            buttonIsCheckedB = cbPrivacy.isChecked();
            if (viewModel != null) {
                // read viewModel.userPrivacyPolicy
                viewModelUserPrivacyPolicyChecked = viewModel.getUserPrivacyPolicy();

                viewModelUserPrivacyPolicyCheckedJavaLangObjectNull1 = (viewModelUserPrivacyPolicyChecked) != (null);
                if (viewModelUserPrivacyPolicyCheckedJavaLangObjectNull1) {


                    // Setting the field notifies observers, which marks bit 0x2, so the next pass
                    // calls setChecked with the same value; that adapter skips the call when the
                    // state is unchanged, which prevents a loop.
                    viewModelUserPrivacyPolicyChecked.set(buttonIsCheckedB);
                }
            }
        }
    };
    /**
     * Copies the EditText text into the model's userPhone field on each text change, skipping when
     * the model or the field is null.
     */
    public androidx.databinding.InverseBindingListener phoneTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userPhone
            //         is viewModel.userPhone.set((java.lang.String) value)
            // androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone)
            java.lang.String phoneAndroidDatabindingAdaptersTextViewBindingAdapterGetTextStringEt = null;
            // viewModel.userPhone
            androidx.databinding.ObservableField<java.lang.String> viewModelUserPhone = null;
            // viewModel
            com.mivator.channel.app.ui.activity.login.model.LoginModel viewModel = mViewModel;
            // viewModel.userPhone != null
            boolean viewModelUserPhoneJavaLangObjectNull1 = false;



            phoneAndroidDatabindingAdaptersTextViewBindingAdapterGetTextStringEt = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            if (viewModel != null) {
                // read viewModel.userPhone
                viewModelUserPhone = viewModel.getUserPhone();

                viewModelUserPhoneJavaLangObjectNull1 = (viewModelUserPhone) != (null);
                if (viewModelUserPhoneJavaLangObjectNull1) {




                    // This notification sets bit 0x4, so the next pass runs setText on etPhone
                    // again; the text adapter skips unchanged text, which keeps the cursor in
                    // place and avoids a loop.
                    viewModelUserPhone.set(phoneAndroidDatabindingAdaptersTextViewBindingAdapterGetTextStringEt);
                }
            }
        }
    };
    /**
     * Starts with every bit set, then the constructor narrows it to 0x40 through invalidateAll, so
     * the first pass binds everything.
     */
    public long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 9-slot array by tag and id, using the
        // include and id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable fields tracked through updateRegistration, ids 0 to 3.
        // Slot order: 0 contentLayout, 1 etPhone, 2 ivClear, 3 cbPrivacy, 4 tvUserAgreement, 5
        // tvNext, 6 bottomLayout, 7 the included binding, 8 view_anchor.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[5]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[8]
            );
        // The tags only served to locate views during mapping, so they are cleared here.
        this.tvNext.setTag(null);
        this.cbPrivacy.setTag(null);
        this.ivClear.setTag(null);
        this.etPhone.setTag(null);
        this.tvUserAgreement.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[6];
        this.bottomLayout.setTag(null);
        this.dealerCooperationBinding = (com.mivator.channel.app.databinding.IncludeDealerCooperationBinding) bindings[7];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.dealerCooperationBinding);
        setRootTag(root);
        // listeners
        this.longClickListener5 = new unnamed.LongClickListenerImpl(this, 5);
        this.clickListener3 = new unnamed.ClickCallback(this, 3);
        this.clickListener1 = new unnamed.ClickCallback(this, 1);
        this.clickListener4 = new unnamed.ClickCallback(this, 4);
        this.clickListener2 = new unnamed.ClickCallback(this, 2);
        // Must run after the listeners exist, because the first binding pass installs them on the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough for a full refresh, because every mask tested in
                // executeBindings includes it. Any earlier bits are replaced, not kept.
                mDirtyFlags = 0x40L;
        }
        dealerCooperationBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included layout counts too, so a pending change there alone makes this return true.
        if (dealerCooperationBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than loginModel and loginClick, and leaves state
        // untouched in that case.
        boolean variableSet = true;
        if (BindingIds.loginModel == variableId) {
            setLoginModel((com.mivator.channel.app.ui.activity.login.model.LoginModel) variable);
        }
        else if (BindingIds.loginClick == variableId) {
            setLoginClick((com.mivator.channel.app.ui.activity.login.LoginActivity.LoginClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginModel(@Nullable com.mivator.channel.app.ui.activity.login.model.LoginModel LoginModel) {
        // A new model, or null, sets 0x10, which re-reads every model field on the next pass. With
        // null, the views get defaults: empty text, unchecked, the light background and a GONE
        // clear icon.
        this.mViewModel = LoginModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.loginModel);
        super.requestRebind();
    }
    @Override
    public void setLoginClick(@Nullable com.mivator.channel.app.ui.activity.login.LoginActivity.LoginClick LoginClick) {
        // Sets 0x20. Only the included layout's dealer actions are refreshed from it, since the
        // click callbacks read mClickActions at tap time.
        this.mClickActions = LoginClick;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.loginClick);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes LiveData with the same lifecycle.
        dealerCooperationBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to updateRegistration in executeBindings: 0
        // phoneInputFinished, 1 userPrivacyPolicy, 2 userPhone, 3 etClearShow. Unknown ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onPhoneInputFinishedChange((BooleanObservableField) object, fieldId);
            case 1 :
                return onUserPrivacyPolicyChange((BooleanObservableField) object, fieldId);
            case 2 :
                return onUserPhoneChange((StringObservableField) object, fieldId);
            case 3 :
                return onEtClearShowChange((BooleanObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onPhoneInputFinishedChange(BooleanObservableField ViewModelPhoneInputFinished, int fieldId) {
        // Only a whole-object change (_all) marks the field dirty. Notifications for any other
        // property id are ignored and return false; the same holds in the three handlers below.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onUserPrivacyPolicyChange(BooleanObservableField ViewModelUserPrivacyPolicy, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onUserPhoneChange(StringObservableField ViewModelUserPhone, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onEtClearShowChange(BooleanObservableField ViewModelEtClearShow, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelPhoneInputFinishedBooleanTrueBgRoundPrimary23BgRoundPrimaryLight23 = null;
        StringObservableField viewModelUserPhone = null;
        com.mivator.channel.app.ui.activity.login.LoginActivity.LoginClick clickActions = mClickActions;
        BooleanObservableField viewModelPhoneInputFinished = null;
        java.lang.Boolean viewModelPhoneInputFinishedGet = null;
        java.lang.String viewModelUserPhoneGet = null;
        int viewModelEtClearShowViewGONEViewVISIBLE = 0;
        boolean callbackAppConfigGetShowUi = false;
        boolean viewModelPhoneInputFinishedBoolean = false;
        int callbackAppConfigGetShowUiViewGONEViewVISIBLE = 0;
        BooleanObservableField viewModelUserPrivacyPolicy = null;
        java.lang.Boolean viewModelUserPrivacyPolicyValue = null;
        boolean viewModelUserPrivacyPolicyGet = false;
        com.mivator.channel.app.ui.activity.login.model.LoginModel viewModel = mViewModel;
        boolean viewModelEtClearShowBoolean = false;
        BooleanObservableField viewModelEtClearShow = null;
        java.lang.Boolean viewModelEtClearShowGet = null;
        SwitchInfo callbackAppConfig = null;
        Function1 viewModelPhoneAfterTextChanged = null;

        // 0x5f covers the four field bits, the model bit and full refresh, and it gates all model
        // reads. Example: a text edit sets only 0x4, so of the blocks below only the 0x54 one
        // runs, and only setText on etPhone follows.
        if ((dirtyFlags & 0x5fL) != 0) {


                if ((dirtyFlags & 0x51L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.phoneInputFinished
                            viewModelPhoneInputFinished = viewModel.getPhoneInputFinished();
                        }
                        // Re-registering on each read moves the observer onto whichever field
                        // object the model now returns, or drops it when that is null.
                        updateRegistration(0, viewModelPhoneInputFinished);


                        if (viewModelPhoneInputFinished != null) {
                            // read viewModel.phoneInputFinished.get()
                            viewModelPhoneInputFinishedGet = viewModelPhoneInputFinished.get();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.phoneInputFinished.get())
                        viewModelPhoneInputFinishedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPhoneInputFinishedGet);
                    if((dirtyFlags & 0x51L) != 0) {
                        if(viewModelPhoneInputFinishedBoolean) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read viewModel.phoneInputFinished ? @drawable/bg_round_primary_23 : @drawable/bg_round_primary_light_23
                    viewModelPhoneInputFinishedBooleanTrueBgRoundPrimary23BgRoundPrimaryLight23 = ((viewModelPhoneInputFinishedBoolean) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(tvNext.getContext(), com.mivator.channel.app.R.drawable.bg_round_primary_23)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(tvNext.getContext(), com.mivator.channel.app.R.drawable.bg_round_primary_light_23)));


                }

                if ((dirtyFlags & 0x52L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.userPrivacyPolicy
                            viewModelUserPrivacyPolicy = viewModel.getUserPrivacyPolicy();
                        }
                        updateRegistration(1, viewModelUserPrivacyPolicy);


                        if (viewModelUserPrivacyPolicy != null) {
                            // read viewModel.userPrivacyPolicy.get()
                            viewModelUserPrivacyPolicyValue = viewModelUserPrivacyPolicy.get();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.userPrivacyPolicy.get())
                        viewModelUserPrivacyPolicyGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUserPrivacyPolicyValue);
                }

                // The after-text-changed callback depends only on the model object, so it is
                // reattached only when the model changes or on a full refresh.
                if ((dirtyFlags & 0x50L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.phoneAfterTextChanged
                            viewModelPhoneAfterTextChanged = viewModel.getPhoneAfterTextChanged();
                        }
                }

                if ((dirtyFlags & 0x54L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.userPhone
                            viewModelUserPhone = viewModel.getUserPhone();
                        }
                        updateRegistration(2, viewModelUserPhone);


                        if (viewModelUserPhone != null) {
                            // read viewModel.userPhone.get()
                            viewModelUserPhoneGet = viewModelUserPhone.get();
                        }
                }

                if ((dirtyFlags & 0x58L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.etClearShow
                            viewModelEtClearShow = viewModel.getEtClearShow();
                        }
                        updateRegistration(3, viewModelEtClearShow);


                        if (viewModelEtClearShow != null) {
                            // read viewModel.etClearShow.get()
                            viewModelEtClearShowGet = viewModelEtClearShow.get();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.etClearShow.get())
                        viewModelEtClearShowBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEtClearShowGet);
                    if((dirtyFlags & 0x58L) != 0) {
                        if(viewModelEtClearShowBoolean) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read viewModel.etClearShow ? View.VISIBLE : View.GONE
                    viewModelEtClearShowViewGONEViewVISIBLE = ((viewModelEtClearShowBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished

            if ((dirtyFlags & 0x40L) != 0) {

                        // read ConfigCacheUtil.INSTANCE.getAppGlobalConfig()
                        callbackAppConfig = ConfigCacheUtil.INSTANCE.getAppGlobalConfig();


                    // A missing global config counts as showUi false, which hides the
                    // dealer-cooperation block. The config is read only on a full refresh, so
                    // later config changes take effect only after invalidateAll.
                    if (callbackAppConfig != null) {
                        // read ConfigCacheUtil.INSTANCE.getAppGlobalConfig().getShowUi()
                        callbackAppConfigGetShowUi = callbackAppConfig.getShowUi();
                    }
                if((dirtyFlags & 0x40L) != 0) {
                    if(callbackAppConfigGetShowUi) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read showUi ? View.VISIBLE : View.GONE
                callbackAppConfigGetShowUiViewGONEViewVISIBLE = ((callbackAppConfigGetShowUi) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // batch finished
        if ((dirtyFlags & 0x51L) != 0) {

            // tvNext's background follows phoneInputFinished: bg_round_primary_23 when true,
            // bg_round_primary_light_23 when false or null.
            ViewBindingAdapter.setBackground(this.tvNext, viewModelPhoneInputFinishedBooleanTrueBgRoundPrimary23BgRoundPrimaryLight23);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Listeners are installed only on a full refresh. The callbacks read mClickActions
            // when fired, so a later setLoginClick needs no reinstall.
            this.tvNext.setOnClickListener(clickListener4);
            this.tvNext.setOnLongClickListener(longClickListener5);
            // Only the inverse listener is passed, so checkbox changes reach the model but no
            // other checked-change callback is set.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbPrivacy, null, privacyCheckedListener);
            this.ivClear.setOnClickListener(clickListener2);
            // Only the inverse listener is set here; the model's phoneAfterTextChanged is attached
            // separately under the 0x50 test below.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, phoneTextListener);
            this.tvUserAgreement.setOnClickListener(clickListener3);
            this.contentLayout.setOnClickListener(clickListener1);
            this.dealerCooperationBinding.getRoot().setVisibility(callbackAppConfigGetShowUiViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbPrivacy, viewModelUserPrivacyPolicyGet);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // The clear icon shows only when etClearShow is true; otherwise it is GONE and takes
            // no space.
            this.ivClear.setVisibility(viewModelEtClearShowViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelUserPhoneGet);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            TextWatcherBindingKt.bindAfterTextChanged(this.etPhone, viewModelPhoneAfterTextChanged);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Mask 0x60 means this runs when the handler changes or on a full refresh.
            this.dealerCooperationBinding.setDealerActions(clickActions);
        }
        // Runs after this binding's own updates, so the included layout sees the dealer actions
        // just set.
        executeBindingsOn(dealerCooperationBinding);
    }
    @Override
    public final boolean onLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickActions != null
        boolean clickActionsJavaLangObjectNull = false;
        // clickActions
        com.mivator.channel.app.ui.activity.login.LoginActivity.LoginClick clickActions = mClickActions;
        // clickActions.openDevSettings()
        boolean clickActionsOpenDevSettings = false;



        clickActionsJavaLangObjectNull = (clickActions) != (null);
        if (clickActionsJavaLangObjectNull) {




            // The long click is consumed only when openDevSettings returns true. With no handler
            // it returns false, so the default long-click handling goes on.
            clickActionsOpenDevSettings = clickActions.openDevSettings();
        }
        return clickActionsOpenDevSettings;
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Ids match those given in the constructor. An unknown id does nothing, and every case
        // does nothing while no handler is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickActions
                com.mivator.channel.app.ui.activity.login.LoginActivity.LoginClick clickActions = mClickActions;
                // clickActions != null
                boolean clickActionsJavaLangObjectNull = false;



                clickActionsJavaLangObjectNull = (clickActions) != (null);
                if (clickActionsJavaLangObjectNull) {


                    // Id 1 comes from contentLayout, so a tap on the background hides the
                    // keyboard.
                    clickActions.hideKeyboard();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickActions != null
                boolean clickActionsJavaLangObjectNull = false;
                // clickActions
                com.mivator.channel.app.ui.activity.login.LoginActivity.LoginClick clickActions = mClickActions;



                clickActionsJavaLangObjectNull = (clickActions) != (null);
                if (clickActionsJavaLangObjectNull) {


                    clickActions.openUserAgreement();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickActions != null
                boolean clickActionsJavaLangObjectNull = false;
                // clickActions
                com.mivator.channel.app.ui.activity.login.LoginActivity.LoginClick clickActions = mClickActions;



                clickActionsJavaLangObjectNull = (clickActions) != (null);
                if (clickActionsJavaLangObjectNull) {


                    clickActions.onNextClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickActions
                com.mivator.channel.app.ui.activity.login.LoginActivity.LoginClick clickActions = mClickActions;
                // clickActions != null
                boolean clickActionsJavaLangObjectNull = false;



                clickActionsJavaLangObjectNull = (clickActions) != (null);
                if (clickActionsJavaLangObjectNull) {


                    clickActions.clearPhone();
                }
                break;
            }
        }
    }
}
