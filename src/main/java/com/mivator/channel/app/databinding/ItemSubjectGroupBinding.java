/*
 * Binds a group header row, the label for a subject type above a run of subjects, to two bindable
 * values: a subject model and a boxed subject type. It keeps no references to child views, so
 * every visible change must come through the two abstract setters. Instances come from inflate or
 * bind on R.layout.item_subject_group, then callers set the model and type, and the getters read
 * back the stored fields.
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
 * Binding of item_subject_group: the subject type label that heads a group of subjects.
 */
public abstract class ItemSubjectGroupBinding extends ViewDataBinding {
    /**
     * The model last handed to setModel. It is null until set, so layout expressions that read it
     * must tolerate null.
     */
    @Bindable
    protected ChannelSubjectModel mModel;

    /**
     * The type is a boxed Integer, so null is allowed and differs from any real type value, such
     * as 0.
     */
    @Bindable
    protected Integer mSubjectType;

    /**
     * Takes no child views: this layout exposes none as fields, and all data reaches it through
     * bindable values.
     */
    protected ItemSubjectGroupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable ChannelSubjectModel model);

    @Nullable
    public ChannelSubjectModel getModel() {
        return mModel;
    }

    public abstract void setSubjectType(@Nullable Integer subjectType);

    @Nullable
    public Integer getSubjectType() {
        return mSubjectType;
    }

    @NonNull
    public static ItemSubjectGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSubjectGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Delegates to ViewDataBinding with item_subject_group. The root is added to the parent
        // only when attachToRoot is true.
        return ViewDataBinding.<ItemSubjectGroupBinding>inflateInternal(inflater, R.layout.item_subject_group, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSubjectGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSubjectGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parentless inflation. The caller must add the returned root to a container itself.
        return ViewDataBinding.<ItemSubjectGroupBinding>inflateInternal(inflater, R.layout.item_subject_group, null, false, component);
    }

    public static ItemSubjectGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSubjectGroupBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from item_subject_group.
        return (ItemSubjectGroupBinding) bind(component, view, R.layout.item_subject_group);
    }
}
