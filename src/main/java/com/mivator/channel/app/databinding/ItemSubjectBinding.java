/*
 * Holds the views of one subject row (avatar container, avatar card, name text and red-dot layout)
 * and two bindable values: the subject model and a hint string. An instance comes from inflate or
 * bind, both tied to R.layout.item_subject. Callers then push data through setModel and setHint,
 * or through setLoginLabel, which forwards to setHint. The getters return the last stored fields.
 * Both setters are abstract, so the concrete subclass decides how stored values reach the views.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.mivator.channel.app.R;
import com.mivator.channel.app.data.model.ChannelSubjectModel;

/**
 * Binding of item_subject: one subject to log in to, with its avatar, name and login label.
 */
public abstract class ItemSubjectBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout avatar;

    @NonNull
    public final MaterialCardView avatarCard;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final LinearLayout redDotLayout;

    @Bindable
    protected ChannelSubjectModel mModel;

    @Bindable
    protected String mHint;

    /**
     * Receives child views that have already been looked up. The first three arguments go straight
     * to ViewDataBinding, which keeps the root and the number of observed local fields.
     */
    protected ItemSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout avatar
            , MaterialCardView avatarCard
            , TextView nameText
            , LinearLayout redDotLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.avatarCard = avatarCard;
        this.nameText = nameText;
        this.redDotLayout = redDotLayout;
    }

    public abstract void setModel(@Nullable ChannelSubjectModel model);

    @Nullable
    public ChannelSubjectModel getModel() {
        return mModel;
    }

    public abstract void setHint(@Nullable String hint);

    @Nullable
    public String getHint() {
        return mHint;
    }

    /** The same as {@link #setHint}: the login label shown above the subject. */
    public void setLoginLabel(@Nullable String loginLabel) {
        // Only forwards the call. There is no separate field, so getHint also returns a label set
        // here.
        setHint(loginLabel);
    }

    @NonNull
    public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which is null unless
        // DataBindingUtil.setDefaultComponent has been called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_subject through ViewDataBinding and returns the binding tied to the new
        // root. When attachToRoot is true, the row is also added to root.
        return ViewDataBinding.<ItemSubjectBinding>inflateInternal(inflater, R.layout.item_subject, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so nothing is attached and the root's layout params are not
        // resolved against any container.
        return ViewDataBinding.<ItemSubjectBinding>inflateInternal(inflater, R.layout.item_subject, null, false, component);
    }

    public static ItemSubjectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSubjectBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_subject.
        return (ItemSubjectBinding) bind(component, view, R.layout.item_subject);
    }
}
