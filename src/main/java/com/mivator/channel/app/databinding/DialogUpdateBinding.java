/*
 * Base binding for the dialog_update layout. It keeps final references to the dialog's views,
 * assigned once in the constructor and read by the code that drives the dialog. Every static
 * inflate and bind overload resolves the same R.layout.dialog_update. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones that take an explicit
 * component. Those in turn call inflateInternal or the base bind and cast the result to this type.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.widget.CircleProgressBar;
import com.mivator.channel.jlibrary.utils.view.ConstraintHeightListView;

public abstract class DialogUpdateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final LinearLayout linearUpdateShow;

  @NonNull
  public final ConstraintHeightListView lvUpdateMsgList;

  @NonNull
  public final CircleProgressBar pbarUpdate;

  @NonNull
  public final RelativeLayout relativeDownload;

  @NonNull
  public final TextView tvUpdateCancel;

  @NonNull
  public final TextView tvUpdateEnforceTips;

  @NonNull
  public final TextView tvUpdateNormalMsg;

  @NonNull
  public final TextView tvUpdateSubmit;

  @NonNull
  public final TextView tvUpdateTitle;

  public DialogUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUpdateTop, ImageView ivBgTop, LinearLayout linearUpdateShow,
      ConstraintHeightListView lvUpdateMsgList, CircleProgressBar pbarUpdate,
      RelativeLayout relativeDownload, TextView tvUpdateCancel, TextView tvUpdateEnforceTips,
      TextView tvUpdateNormalMsg, TextView tvUpdateSubmit, TextView tvUpdateTitle) {
    // _localFieldCount goes to ViewDataBinding, which sizes its per-field listener storage from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBgTop = ivBgTop;
    this.linearUpdateShow = linearUpdateShow;
    this.lvUpdateMsgList = lvUpdateMsgList;
    this.pbarUpdate = pbarUpdate;
    this.relativeDownload = relativeDownload;
    this.tvUpdateCancel = tvUpdateCancel;
    this.tvUpdateEnforceTips = tvUpdateEnforceTips;
    this.tvUpdateNormalMsg = tvUpdateNormalMsg;
    this.tvUpdateSubmit = tvUpdateSubmit;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this overload identical to the four-argument form called
    // with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the two-argument overload inflates with a null root and attachToRoot
    // false, returning a detached view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_update and returns its binding. With attachToRoot
    // true, the inflated view is added to root.
    return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, no parent layout params are applied to the inflated root, and the view
    // is returned unattached.
    return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update, null, false, component);
  }

  public static DialogUpdateBinding bind(@NonNull View view) {
    // Binds a view that was already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_update; the layout id tells the base
    // bind which binding class to build.
    return (DialogUpdateBinding)bind(component, view, R.layout.dialog_update);
  }
}
