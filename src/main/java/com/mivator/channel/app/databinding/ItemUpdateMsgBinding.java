/*
 * Binds one line of update notes: a single TextView and one bindable message string. A caller
 * inflates or binds against R.layout.item_update_msg, then calls setMessage once per line.
 * getMessage returns the stored value.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

/**
 * Binding of item_update_msg: one line of the update notes.
 */
public abstract class ItemUpdateMsgBinding extends ViewDataBinding {
    @NonNull
    public final TextView messageText;

    /**
     * The text last given to setMessage. It is null until set, and layout expressions bound to it
     * must handle null.
     */
    @Bindable
    protected String mMessage;

    /**
     * Keeps the message TextView so callers can style it directly, on top of what the binding
     * writes.
     */
    protected ItemUpdateMsgBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }

    /**
     * Abstract: the concrete subclass stores the message and schedules the view update.
     */
    public abstract void setMessage(@Nullable String message);

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    @NonNull
    public static ItemUpdateMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUpdateMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_update_msg through ViewDataBinding. The root joins the parent only when
        // attachToRoot is true.
        return ViewDataBinding.<ItemUpdateMsgBinding>inflateInternal(inflater, R.layout.item_update_msg, root, attachToRoot, component);
    }

    @NonNull
    public static ItemUpdateMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUpdateMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent, so the caller attaches the root.
        return ViewDataBinding.<ItemUpdateMsgBinding>inflateInternal(inflater, R.layout.item_update_msg, null, false, component);
    }

    public static ItemUpdateMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUpdateMsgBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts on the assumption that the view was inflated from item_update_msg.
        return (ItemUpdateMsgBinding) bind(component, view, R.layout.item_update_msg);
    }
}
