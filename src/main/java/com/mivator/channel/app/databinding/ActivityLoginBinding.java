/*
 * Abstract binding for the login screen. It exposes six views as final fields and holds two
 * @Bindable slots, one for the LoginModel and one for the LoginActivity.LoginClick handler,
 * leaving their setters to the concrete subclass. The getters read the protected fields directly,
 * so a value shows up only after a subclass setter has stored it. The static inflate and bind
 * overloads turn the activity_login layout into a binding, using DataBindingUtil's default
 * component when none is given.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.activity.login.LoginActivity;
import com.mivator.channel.app.ui.activity.login.model.LoginModel;

/**
 * Binding of activity_login: the phone input, the privacy checkbox and the next button; the
 * dealer cooperation include is bound by the Impl.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvNext;

    @NonNull
    public final CheckBox cbPrivacy;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final TextView tvUserAgreement;

    @NonNull
    public final View viewAnchor;

    /**
     * Returned as is by getLoginModel. The base class never assigns it, so its value comes from
     * the subclass.
     */
    @Bindable
    protected LoginModel mViewModel;

    /**
     * Backs getLoginClick, which returns whatever the subclass setter last stored.
     */
    @Bindable
    protected LoginActivity.LoginClick mClickActions;

    /**
     * The views arrive already looked up by the subclass. The base only stores them, so none can
     * be reassigned after construction.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvNext
            , CheckBox cbPrivacy
            , ImageView ivClear
            , EditText etPhone
            , TextView tvUserAgreement
            , View viewAnchor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNext = tvNext;
        this.cbPrivacy = cbPrivacy;
        this.ivClear = ivClear;
        this.etPhone = etPhone;
        this.tvUserAgreement = tvUserAgreement;
        this.viewAnchor = viewAnchor;
    }

    public abstract void setLoginModel(@Nullable LoginModel loginModel);

    @Nullable
    public LoginModel getLoginModel() {
        return mViewModel;
    }

    public abstract void setLoginClick(@Nullable LoginActivity.LoginClick loginClick);

    @Nullable
    public LoginActivity.LoginClick getLoginClick() {
        return mClickActions;
    }

    /** The next button, which the login tips popup is anchored to. */
    @NonNull
    public TextView getNextButton() {
        return tvNext;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Delegates to the library with activity_login. When attachToRoot is true, the root is
        // added to the given parent.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parentless inflation: parent layout params are not applied, and the caller must attach
        // the root.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_login, so that the library returns this
        // binding type.
        return (ActivityLoginBinding) bind(component, view, R.layout.activity_login);
    }
}
