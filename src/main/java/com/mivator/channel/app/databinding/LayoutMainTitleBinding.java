/*
 * Declares the binding base for the main title layout. It holds the bindable view model, handler
 * and title string, references to the title, icon, toolbar and right menu views, and static
 * factories. Each inflate overload resolves to ViewDataBinding.inflateInternal with
 * R.layout.layout_main_title, and the bind overloads resolve to ViewDataBinding.bind with the same
 * id. Setting the three variables is left to the implementation through the abstract setters.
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

public abstract class LayoutMainTitleBinding extends ViewDataBinding {
  @Bindable
  public BaseShopTopViewModel mViewModel;

  @Bindable
  public TitleActionHandler mHandler;

  /**
   * Written through setTitle in the implementation and read back when bindings execute.
   */
  @Bindable
  public String mTitle;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView rightMenuView;

  /**
   * _localFieldCount tells the base class how many observable slots the implementation may
   * register.
   */
  public LayoutMainTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView iconView, RelativeLayout toolbarLayout,
      TextView subtitleSubjectView, TextView rightMenuView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.toolbarLayout = toolbarLayout;
    this.rightMenuView = rightMenuView;
  }

  public abstract void setViewModel(@Nullable BaseShopTopViewModel viewModel);

  public abstract void setHandler(@Nullable TitleActionHandler handler);

  public abstract void setTitle(@Nullable String title);

  @NonNull
  public static LayoutMainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMainTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (LayoutMainTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_main_title, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static LayoutMainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutMainTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_main_title, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds an existing view instead of inflating a new one.
   */
  public static LayoutMainTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMainTitleBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (LayoutMainTitleBinding)bind(bindingComponent, view, R.layout.layout_main_title);
  }
}
