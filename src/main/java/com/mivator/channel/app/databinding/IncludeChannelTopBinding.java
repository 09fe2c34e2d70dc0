/*
 * Abstract binding type for the include_channel_top layout, holding its icon image and title text
 * view plus bindable fields for title, subtitle, visible and enabled state, index and an action
 * handler. The setters are abstract; the binding instance that the static inflate and bind methods
 * obtain from ViewDataBinding for this layout supplies them. The overloads without a component
 * argument pass DataBindingUtil's default component to the variants that take one.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

import unnamed.TitleActionHandler;

public abstract class IncludeChannelTopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleView;

  @Bindable
  public String mTitle;

  @Bindable
  public String mSubtitle;

  @Bindable
  public Boolean mVisible;

  @Bindable
  public Boolean mEnabled;

  @Bindable
  public Integer mIndex;

  @Bindable
  public TitleActionHandler mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
   * binding can track.
   */
  public IncludeChannelTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleView = titleView;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setVisible(@Nullable Boolean visible);

  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setIndex(@Nullable Integer index);

  public abstract void setViewModel(@Nullable TitleActionHandler viewModel);

  /**
   * root supplies layout params and, when attachToRoot is true, becomes the parent of the inflated
   * layout.
   */
  @NonNull
  public static IncludeChannelTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeChannelTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChannelTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned binding's root view is detached.
    return (IncludeChannelTopBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.include_channel_top, null, false, component);
  }

  @NonNull
  @Deprecated
  public static IncludeChannelTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IncludeChannelTopBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.include_channel_top, root, attachToRoot, component);
  }

  public static IncludeChannelTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeChannelTopBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from
    // include_channel_top.
    return (IncludeChannelTopBinding) ViewDataBinding.bind(component, view,
        R.layout.include_channel_top);
  }
}
