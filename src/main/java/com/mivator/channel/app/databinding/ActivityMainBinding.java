/*
 * Declares the main screen's binding: view references from activity_main, bindable values for user
 * info, drawer state, channel subject and click handler, and abstract setters for a concrete
 * binding to implement. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_main, and uses
 * DataBindingUtil's default component when none is given.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.mivator.channel.app.R;
import com.mivator.channel.app.data.model.ChannelSubjectModel;
import com.mivator.channel.app.data.model.UserInfoModel;
import com.mivator.channel.app.ui.activity.MainActivity;
import com.mivator.channel.app.ui.activity.MainModel;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * This is the included drawer layout's binding, not a plain view, so values set on the main
   * binding can be passed down to it.
   */
  @NonNull
  public final LayoutDrawerMineBinding layoutDrawerMine;

  @NonNull
  public final ListView subjectListView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 navViewPager;

  /**
   * Each public bindable field holds the last value given to its matching setter. drawerOpen has
   * no abstract setter declared in this class.
   */
  @Bindable
  public UserInfoModel userInfo;

  @Bindable
  public Boolean drawerOpen;

  @Bindable
  public ChannelSubjectModel channelSubject;

  @Bindable
  public MainActivity.MainClickHandler mainClick;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout homeLayout, DrawerLayout drawerLayout, RelativeLayout relativeHomeLayout,
      LayoutDrawerMineBinding layoutDrawerMine, RelativeLayout linearHomeNavView,
      ListView subjectListView, TabLayout tabLayout, ViewPager2 navViewPager,
      RelativeLayout relativeHomeNavView) {
    // _localFieldCount tells ViewDataBinding how many observable slots the concrete binding will
    // use.
    super(_bindingComponent, _root, _localFieldCount);
    this.homeLayout = homeLayout;
    this.drawerLayout = drawerLayout;
    this.layoutDrawerMine = layoutDrawerMine;
    this.subjectListView = subjectListView;
    this.tabLayout = tabLayout;
    this.navViewPager = navViewPager;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  public abstract void setUserInfo(@Nullable UserInfoModel userInfo);

  public abstract void setChannelSubject(@Nullable ChannelSubjectModel channelSubject);

  public abstract void setMainClick(@Nullable MainActivity.MainClickHandler mainClick);

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the new root view is added to root or only uses it for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Core inflation path shared by the overloads; component may be null.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_main, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)ViewDataBinding.bind(component, view, R.layout.activity_main);
  }
}
