/*
 * Abstract binding for the subject screen. It keeps two TextViews and the nested
 * IncludeListviewBinding, so list views are reached through includeListview rather than directly.
 * The model has only an abstract setter and no stored field here, and both setViewModel and
 * setSubjectModel end in the subclass implementation. Static overloads inflate or bind
 * activity_subject, using the default component when none is given.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.activity.shop.model.SubjectModel;

/**
 * Binding of activity_subject: the hint texts and the included subject list.
 */
public abstract class ActivitySubjectBinding extends ViewDataBinding {
    @NonNull
    public final TextView hintDesc;

    @NonNull
    public final TextView hintTitle;

    /**
     * A binding of its own for the included layout. Its views live under this field, not on this
     * class.
     */
    @NonNull
    public final IncludeListviewBinding includeListview;

    protected ActivitySubjectBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView hintDesc
            , TextView hintTitle
            , IncludeListviewBinding includeListview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintDesc = hintDesc;
        this.hintTitle = hintTitle;
        this.includeListview = includeListview;
    }

    /**
     * No field or getter backs this in the base class, so the subclass alone decides what is kept.
     */
    public abstract void setSubjectModel(@Nullable SubjectModel subjectModel);

    /** The same as {@link #setSubjectModel}. */
    public void setViewModel(@Nullable SubjectModel viewModel) {
        setSubjectModel(viewModel);
    }

    /** The hint line above the subject list. */
    @NonNull
    public TextView getTvHint() {
        // Returns hintTitle, not hintDesc, so the description text must be set through the
        // hintDesc field directly.
        return hintTitle;
    }

    @NonNull
    public static ActivitySubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes attachToRoot to the library unchanged. With a parent and true, the root is added
        // to that parent.
        return ViewDataBinding.<ActivitySubjectBinding>inflateInternal(inflater, R.layout.activity_subject, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySubjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySubjectBinding>inflateInternal(inflater, R.layout.activity_subject, null, false, component);
    }

    public static ActivitySubjectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySubjectBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_subject.
        return (ActivitySubjectBinding) bind(component, view, R.layout.activity_subject);
    }
}
