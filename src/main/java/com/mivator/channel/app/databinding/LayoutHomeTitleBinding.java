/*
 * Declares the binding base for the home title layout. It holds the bindable view model and
 * handler, the view references an implementation passes in, and static factories. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.layout_home_title, and bind ends
 * in ViewDataBinding.bind with the same id. The returned object is therefore whatever
 * implementation the data binding library creates for that layout.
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

import unnamed.TitleActionHandler;

public abstract class LayoutHomeTitleBinding extends ViewDataBinding {
  /**
   * Written by the implementation's setter and read back there when bindings execute.
   */
  @Bindable
  public BaseShopTopViewModel mViewModel;

  @Bindable
  public TitleActionHandler mHandler;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout toolbarLayout;

  /**
   * _localFieldCount is the number of observable slots the subclass can register.
   */
  public LayoutHomeTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView iconView, RelativeLayout toolbarLayout, TextView rightMenuView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setViewModel(@Nullable BaseShopTopViewModel viewModel);

  public abstract void setHandler(@Nullable TitleActionHandler handler);

  @NonNull
  public static LayoutHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (LayoutHomeTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_title, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static LayoutHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutHomeTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_title, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static LayoutHomeTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeTitleBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (LayoutHomeTitleBinding)bind(bindingComponent, view, R.layout.layout_home_title);
  }
}
