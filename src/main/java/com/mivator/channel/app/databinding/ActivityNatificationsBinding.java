/*
 * Abstract binding for the notifications screen. It keeps the two icons and the BridgeWebView as
 * final fields, filled once by the constructor. It declares no bindable field, so
 * setNotificationModel is left entirely to the subclass and no getter exists for the model. The
 * static overloads inflate or bind activity_natifications, taking DataBindingUtil's default
 * component when none is passed.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.fragment.notifications.NotificationModel;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;

/**
 * Binding of activity_natifications: back and "mark all read" icons over the notifications web view.
 */
public abstract class ActivityNatificationsBinding extends ViewDataBinding {
    /**
     * Both tvBack and tvStatus are ImageViews despite their tv prefix, so only ImageView and View
     * APIs apply to them.
     */
    @NonNull
    public final ImageView tvBack;

    @NonNull
    public final ImageView tvStatus;

    @NonNull
    public final BridgeWebView wbNotificationView;

    protected ActivityNatificationsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView tvBack
            , ImageView tvStatus
            , BridgeWebView wbNotificationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBack = tvBack;
        this.tvStatus = tvStatus;
        this.wbNotificationView = wbNotificationView;
    }

    /**
     * Has no matching getter, so callers must keep their own reference to the model they pass.
     */
    public abstract void setNotificationModel(@Nullable NotificationModel notificationModel);

    @NonNull
    public static ActivityNatificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNatificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads end here or in the parentless variant below, keyed by
        // R.layout.activity_natifications.
        return ViewDataBinding.<ActivityNatificationsBinding>inflateInternal(inflater, R.layout.activity_natifications, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNatificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNatificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout params are not applied, and the caller must attach the
        // root itself.
        return ViewDataBinding.<ActivityNatificationsBinding>inflateInternal(inflater, R.layout.activity_natifications, null, false, component);
    }

    public static ActivityNatificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNatificationsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_natifications.
        return (ActivityNatificationsBinding) bind(component, view, R.layout.activity_natifications);
    }
}
