/*
 * Base binding for fragment_admin_management. It holds the root linear layout, the included
 * main-title binding, a refresh layout wrapping a bridge web view, and two @Bindable variables:
 * the admin model and a title action handler. Subclasses supply setAdmin. The static inflate and
 * bind overloads all resolve R.layout.fragment_admin_management, filling in
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.fragment.adminmanage.AdminModel;
import com.mivator.channel.app.widget.jsBridge.BridgeWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.TitleActionHandler;

public abstract class FragmentAdminManagementBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * This is the binding of the included title layout, not a View.
   * FragmentAdminManagementBindingImpl registers it as a contained binding and feeds it a title
   * and model.
   */
  @NonNull
  public final LayoutMainTitleBinding mainTitle;

  @NonNull
  public final SmartRefreshLayout srlAdminWeb;

  @NonNull
  public final BridgeWebView wbMenuAdmin;

  /**
   * Written by setAdmin, which then notifies the viewModel property id.
   */
  @Bindable
  public AdminModel mAdmin;

  /**
   * Written through setHandler in the subclass; this class declares no abstract setter for it.
   */
  @Bindable
  public TitleActionHandler mHandler;

  public FragmentAdminManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootLayout, LayoutMainTitleBinding mainTitle,
      SmartRefreshLayout srlAdminWeb, BridgeWebView wbMenuAdmin) {
    // The local field count passed in sets how many observed fields ViewDataBinding tracks for
    // this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.mainTitle = mainTitle;
    this.srlAdminWeb = srlAdminWeb;
    this.wbMenuAdmin = wbMenuAdmin;
  }

  /**
   * setVariable routes the viewModel id to this setter.
   */
  public abstract void setAdmin(@Nullable AdminModel Admin);

  @NonNull
  public static FragmentAdminManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAdminManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdminManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_admin_management and casts the binding inflateInternal returns.
    return ViewDataBinding.<FragmentAdminManagementBinding>inflateInternal(inflater, R.layout.fragment_admin_management, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAdminManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAdminManagementBinding>inflateInternal(inflater, R.layout.fragment_admin_management, null, false, component);
  }

  public static FragmentAdminManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdminManagementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds for a view inflated from fragment_admin_management.
    return (FragmentAdminManagementBinding)bind(component, view, R.layout.fragment_admin_management);
  }
}
