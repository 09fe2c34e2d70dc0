/*
 * Gives typed access to item_home_notice: four TextViews and two LinearLayouts handed in by the
 * subclass's constructor, plus four bindable String fields for title, subtitle, time and content.
 * The setters for those strings are abstract and supplied by the implementing subclass, and the
 * getters return the protected fields directly. The inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.item_home_notice and bind ends in
 * ViewDataBinding.bind, filling in DataBindingUtil.getDefaultComponent() when no component is
 * passed.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

/**
 * Binding of item_home_notice: one notice with its title, time and "subtitle: content" line.
 */
public abstract class ItemHomeNoticeBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final LinearLayout detailLayout;

    @Bindable
    protected String mTitle;

    @Bindable
    protected String mSubtitle;

    @Bindable
    protected String mTime;

    @Bindable
    protected String mContent;

    /**
     * The parameter order is content, title, time, subtitle, item layout, detail layout. Four of
     * the views share the TextView type, so a subclass passing them in another order would still
     * compile but would silently swap which view each field holds.
     */
    protected ItemHomeNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView contentText
            , TextView titleText
            , TextView timeText
            , TextView subtitleText
            , LinearLayout itemLayout
            , LinearLayout detailLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.titleText = titleText;
        this.timeText = timeText;
        this.subtitleText = subtitleText;
        this.itemLayout = itemLayout;
        this.detailLayout = detailLayout;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        // Returns null until a title is stored; the other getters behave the same for their
        // fields.
        return mTitle;
    }

    public abstract void setSubtitle(@Nullable String subtitle);

    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }

    public abstract void setTime(@Nullable String time);

    @Nullable
    public String getTime() {
        return mTime;
    }

    public abstract void setContent(@Nullable String content);

    @Nullable
    public String getContent() {
        return mContent;
    }

    @NonNull
    public static ItemHomeNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the view is returned unattached and root only supplies its
        // layout params; with true the view is added to root.
        return ViewDataBinding.<ItemHomeNoticeBinding>inflateInternal(inflater, R.layout.item_home_notice, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHomeNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemHomeNoticeBinding>inflateInternal(inflater, R.layout.item_home_notice, null, false, component);
    }

    public static ItemHomeNoticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeNoticeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from item_home_notice.
        return (ItemHomeNoticeBinding) bind(component, view, R.layout.item_home_notice);
    }
}
