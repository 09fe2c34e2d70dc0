/*
 * Declares the abstract binding for the activity_login_code layout. It holds the code-hint
 * TextView and the VerificationCodeView, plus bindable LoginModel and LoginCodeClick variables
 * whose setters a subclass implements. The static inflate and bind overloads all resolve to
 * inflateInternal or bind, using the default binding component when none is given.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.activity.login.LoginCodeActivity;
import com.mivator.channel.app.ui.activity.login.model.LoginModel;
import com.mivator.channel.jlibrary.utils.view.VerificationCodeView;

public abstract class ActivityLoginCodeBinding extends ViewDataBinding {
    @Bindable
    public LoginModel mLoginModel;
    @Bindable
    public LoginCodeActivity.LoginCodeClick mLoginCodeClick;
    @NonNull
    public final TextView tvCodeHint;
    @NonNull
    public final VerificationCodeView codeInputView;

    public ActivityLoginCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvCodeHint
        , VerificationCodeView codeInputView
        ) {
        // _localFieldCount tells the base class how many observable fields a subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCodeHint = tvCodeHint;
        this.codeInputView = codeInputView;
    }
    public abstract void setLoginModel(@Nullable LoginModel loginModel);
    public abstract void setLoginCodeClick(@Nullable LoginCodeActivity.LoginCodeClick loginClick);
    @NonNull
    public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and never attaches, so no container's layout params are applied.
        return inflateInternal(inflater, R.layout.activity_login_code, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityLoginCodeBinding)inflateInternal(inflater, R.layout.activity_login_code, root, attachToRoot, bindingComponent);
    }
    public static ActivityLoginCodeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginCodeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up or creates the binding for this view against the activity_login_code layout id.
        return (ActivityLoginCodeBinding)bind(bindingComponent, view, R.layout.activity_login_code);
    }
}
