/*
 * Holds the two values the item_drawer_subject layout binds to, a ChannelSubjectModel and an
 * Integer status, and provides the inflate and bind entry points for that layout. The setters are
 * abstract and left to the implementing subclass, while the getters read the protected fields a
 * subclass can write. The inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.item_drawer_subject and bind ends in ViewDataBinding.bind, with
 * DataBindingUtil.getDefaultComponent() filled in when no component is given.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.data.model.ChannelSubjectModel;

/**
 * Binding of item_drawer_subject: one subject (name, brand or partner label, badge) in the drawer list.
 */
public abstract class ItemDrawerSubjectBinding extends ViewDataBinding {
    @Bindable
    protected ChannelSubjectModel mSubject;

    /**
     * A boxed Integer, so null is a possible value distinct from any number.
     */
    @Bindable
    protected Integer mStatus;

    protected ItemDrawerSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSubject(@Nullable ChannelSubjectModel subject);

    @Nullable
    public ChannelSubjectModel getSubject() {
        // Returns the field as it stands, which is null before any subject is stored because the
        // constructor never sets it.
        return mSubject;
    }

    public abstract void setStatus(@Nullable Integer status);

    @Nullable
    public Integer getStatus() {
        return mStatus;
    }

    @NonNull
    public static ItemDrawerSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDrawerSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the view comes back unattached and root only supplies its layout
        // params.
        return ViewDataBinding.<ItemDrawerSubjectBinding>inflateInternal(inflater, R.layout.item_drawer_subject, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDrawerSubjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDrawerSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemDrawerSubjectBinding>inflateInternal(inflater, R.layout.item_drawer_subject, null, false, component);
    }

    public static ItemDrawerSubjectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDrawerSubjectBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from item_drawer_subject.
        return (ItemDrawerSubjectBinding) bind(component, view, R.layout.item_drawer_subject);
    }
}
