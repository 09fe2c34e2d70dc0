/*
 * Exposes the views of fragment_notifications (the included main title binding, the root
 * LinearLayout and the messages BridgeWebView) and two layout variables, a
 * NotificationsFragment.NotificationsClickWeb handler and a NotificationModel. Only the model has
 * a field and a getter, so the handler can be set but not read back from this class. setClick and
 * setViewModel forward to the abstract setters, and getToolbarContainer returns mainTitle, giving
 * alternate names for the same state. Factory methods pass R.layout.fragment_notifications to
 * ViewDataBinding, which builds the implementing subclass.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.fragment.notifications.NotificationModel;
import com.mivator.channel.app.ui.fragment.notifications.NotificationsFragment;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;

/**
 * Binding of fragment_notifications: the main title bar over the messages web view.
 */
public abstract class FragmentNotificationsBinding extends ViewDataBinding {
    @NonNull
    public final LayoutMainTitleBinding mainTitle;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final BridgeWebView wbMenuNotifications;

    /**
     * Nothing here assigns mModel, so getModel returns null until a subclass's setModel has run.
     */
    @Bindable
    protected NotificationModel mModel;

    /**
     * The three view parameters are positional and of distinct types, so the compiler catches a
     * swapped argument.
     */
    protected FragmentNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LayoutMainTitleBinding mainTitle
            , LinearLayout rootLayout
            , BridgeWebView wbMenuNotifications) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainTitle = mainTitle;
        this.rootLayout = rootLayout;
        this.wbMenuNotifications = wbMenuNotifications;
    }

    public abstract void setClickHandler(@Nullable NotificationsFragment.NotificationsClickWeb clickHandler);

    public abstract void setModel(@Nullable NotificationModel model);

    @Nullable
    public NotificationModel getModel() {
        return mModel;
    }

    /** The same as {@link #setClickHandler}. */
    public void setClick(@Nullable NotificationsFragment.NotificationsClickWeb click) {
        // Forwards the argument unchanged, including null.
        setClickHandler(click);
    }

    /** The same as {@link #setModel}. */
    public void setViewModel(@Nullable NotificationModel viewModel) {
        setModel(viewModel);
    }

    /** The main title bar. */
    @NonNull
    public LayoutMainTitleBinding getToolbarContainer() {
        return mainTitle;
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A given container supplies layout params, and the root joins it only when attachToRoot
        // is true.
        return ViewDataBinding.<FragmentNotificationsBinding>inflateInternal(inflater, R.layout.fragment_notifications, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is left unattached.
        return ViewDataBinding.<FragmentNotificationsBinding>inflateInternal(inflater, R.layout.fragment_notifications, null, false, component);
    }

    public static FragmentNotificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_notifications.
        return (FragmentNotificationsBinding) bind(component, view, R.layout.fragment_notifications);
    }
}
