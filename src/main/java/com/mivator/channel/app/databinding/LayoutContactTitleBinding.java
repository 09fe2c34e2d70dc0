/*
 * Binds the contacts title bar: avatar text, container, add and search buttons, and the title
 * text. It carries three bindable values: a shop-top view model, a title string and a click
 * handler from the contacts screen. Callers inflate or bind on R.layout.layout_contact_title, then
 * set all three. setClick is a second entry point for the handler and writes the same field as
 * setHandler. Getters return the last stored values.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.data.model.BaseShopTopViewModel;
import com.mivator.channel.app.ui.fragment.contact.ContactFragment;

/**
 * Binding of layout_contact_title: the contacts title bar with the user avatar, add and search buttons.
 */
public abstract class LayoutContactTitleBinding extends ViewDataBinding {
    /**
     * A TextView, not an ImageView, so the avatar is drawn as text.
     */
    @NonNull
    public final TextView avatarView;

    @NonNull
    public final RelativeLayout containerView;

    /**
     * The add and search buttons are exposed so callers can change them directly. Their click
     * wiring goes through the handler.
     */
    @NonNull
    public final ImageView addButton;

    @NonNull
    public final ImageView searchButton;

    @NonNull
    public final TextView titleView;

    /**
     * The last view model passed to setViewModel. It stays null until then.
     */
    @Bindable
    protected BaseShopTopViewModel mViewModel;

    @Bindable
    protected String mTitle;

    /**
     * The click handler for this bar. Both setHandler and setClick write it, and the most recent
     * call wins.
     */
    @Bindable
    protected ContactFragment.ContactClickProxy mHandler;

    /**
     * The five views arrive already looked up and stay fixed for this binding's lifetime.
     */
    protected LayoutContactTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView avatarView
            , RelativeLayout containerView
            , ImageView addButton
            , ImageView searchButton
            , TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.containerView = containerView;
        this.addButton = addButton;
        this.searchButton = searchButton;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable BaseShopTopViewModel viewModel);

    @Nullable
    public BaseShopTopViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public abstract void setHandler(@Nullable ContactFragment.ContactClickProxy handler);

    @Nullable
    public ContactFragment.ContactClickProxy getHandler() {
        return mHandler;
    }

    /** The same as {@link #setHandler}. */
    public void setClick(@Nullable ContactFragment.ContactClickProxy click) {
        // Forwards to the abstract setter, so getHandler returns the handler passed here.
        setHandler(click);
    }

    @NonNull
    public static LayoutContactTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutContactTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates layout_contact_title through ViewDataBinding and adds it to root when
        // attachToRoot is true.
        return ViewDataBinding.<LayoutContactTitleBinding>inflateInternal(inflater, R.layout.layout_contact_title, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutContactTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutContactTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent. The caller places the root.
        return ViewDataBinding.<LayoutContactTitleBinding>inflateInternal(inflater, R.layout.layout_contact_title, null, false, component);
    }

    public static LayoutContactTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutContactTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects a root inflated from layout_contact_title.
        return (LayoutContactTitleBinding) bind(component, view, R.layout.layout_contact_title);
    }
}
