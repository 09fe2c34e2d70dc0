/*
 * Binds the login-code screen's views to a LoginModel and a LoginCodeActivity.LoginCodeClick
 * handler. Setters and observable-field callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits, clears them, re-reads only the
 * model values whose bits are set, and pushes them into layout visibility, the countdown text and
 * the code input's digit count. Each time the three observable fields of the model are re-read,
 * they are registered as local fields 0 to 2, so that onFieldChange can map their changes back to
 * bits. Clicks on three views go through ClickCallback ids into _internalCallbackOnClick, which
 * calls the handler when one is set.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.mivator.channel.app.R;
import com.mivator.channel.app.app.constant.ConfigCacheUtil;
import com.mivator.channel.app.data.model.SwitchInfo;
import com.mivator.channel.app.ui.activity.login.LoginCodeActivity;
import com.mivator.channel.app.ui.activity.login.model.LoginModel;
import com.mivator.channel.jlibrary.callback.databind.BooleanObservableField;
import com.mivator.channel.jlibrary.callback.databind.IntObservableField;
import com.mivator.channel.jlibrary.utils.view.VerificationCodeView;

import unnamed.BindingIds;
import unnamed.ClickCallback;

public class ActivityLoginCodeBindingImpl extends ActivityLoginCodeBinding implements ClickCallback.Callback2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the view with id tv_code_tips to slot 9 of the bindings array, so that mapBindings can
     * place it even though no expression binds it.
     */
    @Nullable
    public static final SparseIntArray viewIds;
    static {
        // Ten binding slots. include_dealer_cooperation is included inside the view in slot 7 (the
        // countdown layout) and its binding takes slot 8.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(7, 
            new String[] {"include_dealer_cooperation"},
            new int[] {8},
            new int[] {R.layout.include_dealer_cooperation});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_code_tips, 9);
    }
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView accountTitle;
    @NonNull
    public final LinearLayout accountLayout;
    @NonNull
    public final TextView codeTipsTitle;
    @NonNull
    public final LinearLayout codeTipsLayout;
    @NonNull
    public final TextView countDownTitle;
    @NonNull
    public final LinearLayout countDownLayout;
    /**
     * The included dealer binding keeps its own state. invalidateAll, hasPendingBindings,
     * setLifecycleOwner and executeBindings here all forward to it.
     */
    @Nullable
    public final IncludeDealerCooperationBinding includeDealerCooperation;
    /**
     * The three listeners are built once in the constructor and attached in executeBindings only
     * when the full-invalidation bit 0x20 is set. Each one carries the id that
     * _internalCallbackOnClick switches on.
     */
    @Nullable
    public final View.OnClickListener onClickListenerTwo;
    @Nullable
    public final View.OnClickListener onClickListenerThree;
    @Nullable
    public final View.OnClickListener onClickListenerOne;

    /**
     * mapBindings walks the inflated tree into a ten-slot array, indices 0 to 9, which the array
     * constructor below then unpacks.
     */
    public ActivityLoginCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
    }
    public ActivityLoginCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 gives one slot to each observable that executeBindings
        // registers: countDownRun, countDown and verifyNum. The base constructor also receives
        // slot 9 as the tips view and slot 1 as the code input view.
        super(bindingComponent, root, 3
            , (TextView) bindings[9]
            , (VerificationCodeView) bindings[1]
            );
        // Each view's tag is cleared once its reference is held, because the tag only served to
        // locate the view during mapBindings.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accountTitle = (TextView) bindings[2];
        this.accountTitle.setTag(null);
        this.accountLayout = (LinearLayout) bindings[3];
        this.accountLayout.setTag(null);
        this.codeTipsTitle = (TextView) bindings[4];
        this.codeTipsTitle.setTag(null);
        this.codeTipsLayout = (LinearLayout) bindings[5];
        this.codeTipsLayout.setTag(null);
        this.countDownTitle = (TextView) bindings[6];
        this.countDownTitle.setTag(null);
        this.countDownLayout = (LinearLayout) bindings[7];
        this.countDownLayout.setTag(null);
        this.includeDealerCooperation = (IncludeDealerCooperationBinding) bindings[8];
        setContainedBinding(this.includeDealerCooperation);
        this.codeInputView.setTag(null);
        setRootTag(root);
        // listeners
        this.onClickListenerTwo = new ClickCallback(this, 2);
        this.onClickListenerThree = new ClickCallback(this, 3);
        this.onClickListenerOne = new ClickCallback(this, 1);
        // Runs last, after every field is assigned, because invalidateAll touches
        // includeDealerCooperation. The full invalidation makes the first pass fill every view and
        // attach the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bit. Every mask tested in executeBindings (0x2f,
                // 0x29, 0x2a, 0x2c, 0x20, 0x30) contains 0x20, so this single bit forces a full
                // pass and makes any earlier bits redundant.
                mDirtyFlags = 0x20L;
        }
        // The included layout's flags are separate from mDirtyFlags, so it must be invalidated on
        // its own.
        includeDealerCooperation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has any dirty bit or the included dealer binding still
        // has pending bindings. The lock covers only the read of this binding's flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeDealerCooperation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BindingIds value. An id this layout does not declare returns false, so the
        // caller can tell that the variable was not applied.
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setLoginModel((LoginModel) variable);
        }
        else if (BindingIds.click == variableId) {
            setLoginCodeClick((LoginCodeActivity.LoginCodeClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginModel(@Nullable LoginModel LoginModel) {
        this.mLoginModel = LoginModel;
        synchronized(this) {
            // Bit 0x8 is part of the masks 0x29, 0x2a and 0x2c, so a new model re-reads all three
            // observables and re-registers them from the new model. Because 0x8 & 0x30 is 0, the
            // dealer actions are left unchanged.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }
    @Override
    public void setLoginCodeClick(@Nullable LoginCodeActivity.LoginCodeClick LoginCodeClick) {
        this.mLoginCodeClick = LoginCodeClick;
        synchronized(this) {
            // Bit 0x10 appears only in mask 0x30, so a new handler re-sets only the dealer
            // actions. The click listeners need no rebind, because they read mLoginCodeClick when
            // a click happens.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner also goes to the included binding, so both follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeDealerCooperation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration calls in executeBindings: 0 is
        // countDownRun, 1 is countDown and 2 is verifyNum. Returning true reports that the change
        // dirtied this binding.
        switch (localFieldId) {
            case 0 :
                return onCountDownRunChanged((BooleanObservableField) object, fieldId);
            case 1 :
                return onCountDownChanged((IntObservableField) object, fieldId);
            case 2 :
                return onVerifyNumChanged((IntObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onCountDownRunChanged(BooleanObservableField CountDownRun, int fieldId) {
        // Only the whole-object id BindingIds._all sets a bit; any other property id returns
        // false. Bit 0x1 lies only in mask 0x29, so only the two visibility updates rerun.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    public final boolean onCountDownChanged(IntObservableField CountDown, int fieldId) {
        // Bit 0x2 lies only in mask 0x2a, so only the countdown text is refreshed.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    public final boolean onVerifyNumChanged(IntObservableField VerifyNum, int fieldId) {
        // Bit 0x4 lies only in mask 0x2c, so only the code input's digit count is refreshed.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated therefore sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BooleanObservableField loginModelCountDownRun = null;
        Integer loginModelCountDownInteger = null;
        int loginModelCountDownRunGetBoolean0View8View0 = 0;
        LoginModel loginModel = mLoginModel;
        LoginCodeActivity.LoginCodeClick loginCodeClick = mLoginCodeClick;
        int loginModelCountDownRunGetBoolean0InvisibleVisibleInt1OrLoginModelVerifyNumGetViewGoneViewVisibleLoginModelCountDownGetViewVisibleViewGone = 0;
        int loginModelVerifyNumGet = 0;
        IntObservableField loginModelCountDown = null;
        String loginModelCountDownToString = null;
        IntObservableField loginModelVerifyNum = null;
        boolean loginModelCountDownRunGetBoolean0 = false;
        SwitchInfo switchInfo = null;
        boolean switchInfoShowUi = false;
        int switchInfoShowUiViewVisibleViewGone = 0;

        // 0x2f is the union of the three field masks below. If none of the model, field or
        // invalidation bits is set, the model is not read at all.
        if ((dirtyFlags & 0x2fL) != 0) {


            // When countDownRun is true, the account layout becomes VISIBLE and the code tips
            // layout GONE. When it is false, the two swap.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (loginModel != null) {
                        // read LoginModel.countDownRun
                        loginModelCountDownRun = loginModel.getCountDownRun();
                    }
                    // Called even when the model or field is null, which keeps local field 0
                    // matched to whatever the current model holds. A null model or field then
                    // unboxes to false through safeUnbox, which hides the account layout and shows
                    // the code tips.
                    updateRegistration(0, loginModelCountDownRun);


                    // read LoginModel.countDownRun.get()
                    loginModelCountDownRunGetBoolean0 = ViewDataBinding.safeUnbox(loginModelCountDownRun != null ? loginModelCountDownRun.get() : null);


                    if((dirtyFlags & 0x29L) != 0) {
                        if(loginModelCountDownRunGetBoolean0) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                    }



                        // read LoginModel.countDownRun.get() ? View.VISIBLE : View.GONE
                        loginModelCountDownRunGetBoolean0InvisibleVisibleInt1OrLoginModelVerifyNumGetViewGoneViewVisibleLoginModelCountDownGetViewVisibleViewGone = ((loginModelCountDownRunGetBoolean0) ? (View.VISIBLE) : (View.GONE));
                        // read LoginModel.countDownRun.get() ? View.GONE : View.VISIBLE
                        loginModelCountDownRunGetBoolean0View8View0 = ((loginModelCountDownRunGetBoolean0) ? (View.GONE) : (View.VISIBLE));
            }
            // The countdown text stays null when the model, the field or its value is null. In
            // that case the title receives null text rather than "0"; a value of 59 is shown as
            // "59".
            if ((dirtyFlags & 0x2aL) != 0) {


                    if (loginModel != null) {
                        // read LoginModel.countDown
                        loginModelCountDown = loginModel.getCountDown();
                    }
                    updateRegistration(1, loginModelCountDown);


                    if (loginModelCountDown != null) {
                        // read LoginModel.countDown.get()
                        loginModelCountDownInteger = loginModelCountDown.get();
                    }


                    if (loginModelCountDownInteger != null) {
                        // read (LoginModel.countDown.get()).toString()
                        loginModelCountDownToString = loginModelCountDownInteger.toString();
                    }
            }
            // safeUnbox turns a missing model, field or value into 0, and that 0 becomes the code
            // input's digit count.
            if ((dirtyFlags & 0x2cL) != 0) {


                    if (loginModel != null) {
                        // read LoginModel.verifyNum
                        loginModelVerifyNum = loginModel.getVerifyNum();
                    }
                    updateRegistration(2, loginModelVerifyNum);


                    // read LoginModel.verifyNum.get()
                    loginModelVerifyNumGet = ViewDataBinding.safeUnbox(loginModelVerifyNum != null ? loginModelVerifyNum.get() : null);
            }
        }
        // The cached switch info is read only on a full invalidation. Later changes to the cache
        // reach the view only after invalidateAll. A null SwitchInfo leaves showUi false, which
        // hides the dealer block.
        if ((dirtyFlags & 0x20L) != 0) {

                // read cached switch info
                switchInfo = ConfigCacheUtil.INSTANCE.getSwitchInfo();
                if (switchInfo != null) {
                    switchInfoShowUi = switchInfo.getShowUi();
                }

                if((dirtyFlags & 0x20L) != 0) {
                    if(switchInfoShowUi) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read showUi ? View.VISIBLE : View.GONE
                switchInfoShowUiViewVisibleViewGone = ((switchInfoShowUi) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners and dealer visibility are applied only when bit 0x20 is set: once from the
        // constructor and again after each invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            this.rootLayout.setOnClickListener(onClickListenerOne);
            this.accountTitle.setOnClickListener(onClickListenerTwo);
            this.countDownTitle.setOnClickListener(onClickListenerThree);
            this.includeDealerCooperation.getRoot().setVisibility(switchInfoShowUiViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.accountLayout.setVisibility(loginModelCountDownRunGetBoolean0InvisibleVisibleInt1OrLoginModelVerifyNumGetViewGoneViewVisibleLoginModelCountDownGetViewVisibleViewGone);
            this.codeTipsLayout.setVisibility(loginModelCountDownRunGetBoolean0View8View0);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            TextViewBindingAdapter.setText(this.codeTipsTitle, loginModelCountDownToString);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The handler, possibly null, is passed into the included binding. That binding's own
            // updates then run through executeBindingsOn below.
            this.includeDealerCooperation.setDealerActions(loginCodeClick);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            this.codeInputView.setVcv_code_number(loginModelVerifyNumGet);
        }
        // Runs the included binding's pending work after this binding's, so it sees the dealer
        // actions just set.
        executeBindingsOn(includeDealerCooperation);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                LoginCodeActivity.LoginCodeClick loginCodeClick = mLoginCodeClick;
                if (loginCodeClick != null) {
                    loginCodeClick.hideKeyboard();
                }
                break;
            }
            case 2: {
                LoginCodeActivity.LoginCodeClick loginCodeClick = mLoginCodeClick;
                if (loginCodeClick != null) {
                    loginCodeClick.sendSmsCode();
                }
                break;
            }
            case 3: {
                LoginCodeActivity.LoginCodeClick loginCodeClick = mLoginCodeClick;
                if (loginCodeClick != null) {
                    loginCodeClick.openServiceWebPage();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
