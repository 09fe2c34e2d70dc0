/*
 * Maps Android layout resource ids to the binding classes for this app's data-bound layouts. It
 * also converts view tags back to layout ids and binding-variable ids to names. A call to
 * getDataBinder passes a resource id through INTERNAL_LAYOUT_ID_LOOKUP to a small local id from 1
 * to 46. The switch then checks the root view's tag against the expected "layout/<name>_0" string
 * before building the matching binding. Tag-to-id lookups run through InnerLayoutIdLookup, and
 * id-to-name lookups through InnerBrLookup. collectDependencies lists four other mappers from the
 * libraries this app uses.
 */
package com.mivator.channel.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.databinding.ActivityDsWebBindingImpl;
import com.mivator.channel.app.databinding.ActivityErrorBindingImpl;
import com.mivator.channel.app.databinding.ActivityGroupCreateBindingImpl;
import com.mivator.channel.app.databinding.ActivityLauncherBindingImpl;
import com.mivator.channel.app.databinding.ActivityLoginBindingImpl;
import com.mivator.channel.app.databinding.ActivityLoginCodeBindingImpl;
import com.mivator.channel.app.databinding.ActivityMainBindingImpl;
import com.mivator.channel.app.databinding.ActivityNatificationsBindingImpl;
import com.mivator.channel.app.databinding.ActivitySubjectBindingImpl;
import com.mivator.channel.app.databinding.ActivitySubjectShopBindingImpl;
import com.mivator.channel.app.databinding.ActivityX5DemoBindingImpl;
import com.mivator.channel.app.databinding.ActivityX5DemoSetBindingImpl;
import com.mivator.channel.app.databinding.ActivityX5DemoTabUrlsSetBindingImpl;
import com.mivator.channel.app.databinding.ActivityX5DialogWebBindingImpl;
import com.mivator.channel.app.databinding.ActivityX5WebBindingImpl;
import com.mivator.channel.app.databinding.DialogUpdateBindingImpl;
import com.mivator.channel.app.databinding.FragmentAdminManagementBindingImpl;
import com.mivator.channel.app.databinding.FragmentBizManagementBindingImpl;
import com.mivator.channel.app.databinding.FragmentContactBindingImpl;
import com.mivator.channel.app.databinding.FragmentDataBindingImpl;
import com.mivator.channel.app.databinding.FragmentDataChildBindingImpl;
import com.mivator.channel.app.databinding.FragmentDataWebBindingImpl;
import com.mivator.channel.app.databinding.FragmentGroupCreateBindingImpl;
import com.mivator.channel.app.databinding.FragmentHomeBindingImpl;
import com.mivator.channel.app.databinding.FragmentNotificationsBindingImpl;
import com.mivator.channel.app.databinding.IncludeChannelTopBindingImpl;
import com.mivator.channel.app.databinding.IncludeDealerCooperationBindingImpl;
import com.mivator.channel.app.databinding.IncludeListviewBindingImpl;
import com.mivator.channel.app.databinding.IncludeRecyclerviewBindingImpl;
import com.mivator.channel.app.databinding.IncludeWbTestBindingImpl;
import com.mivator.channel.app.databinding.ItemDashboardListBindingImpl;
import com.mivator.channel.app.databinding.ItemDrawerSubjectBindingImpl;
import com.mivator.channel.app.databinding.ItemHomeFunctionBindingImpl;
import com.mivator.channel.app.databinding.ItemHomeNoticeBindingImpl;
import com.mivator.channel.app.databinding.ItemShopBranchBindingImpl;
import com.mivator.channel.app.databinding.ItemShopSelectBindingImpl;
import com.mivator.channel.app.databinding.ItemSubjectBindingImpl;
import com.mivator.channel.app.databinding.ItemSubjectGroupBindingImpl;
import com.mivator.channel.app.databinding.ItemTabMainBindingImpl;
import com.mivator.channel.app.databinding.ItemUpdateMsgBindingImpl;
import com.mivator.channel.app.databinding.LayoutBaseBizBindingImpl;
import com.mivator.channel.app.databinding.LayoutContactTitleBindingImpl;
import com.mivator.channel.app.databinding.LayoutDrawerMineBindingImpl;
import com.mivator.channel.app.databinding.LayoutHomeTitleBindingImpl;
import com.mivator.channel.app.databinding.LayoutMainTitleBindingImpl;
import com.mivator.channel.app.databinding.MineItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps four tables in step: the LAYOUT_* constants, the INTERNAL_LAYOUT_ID_LOOKUP entries, the
 * switch cases in getDataBinder, and the tag strings in InnerLayoutIdLookup. Adding a layout means
 * touching all four with the same name, or lookups will miss it or throw on its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout ids run from 1 to 46 without gaps, and each one is used as a case label. None may
   * be 0, because 0 is what SparseIntArray.get returns for an unknown key, and getDataBinder
   * treats a result of 0 as "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYDSWEB = 1;

  private static final int LAYOUT_ACTIVITYERROR = 2;

  private static final int LAYOUT_ACTIVITYGROUPCREATE = 3;

  private static final int LAYOUT_ACTIVITYLAUNCHER = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYLOGINCODE = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYNATIFICATIONS = 8;

  private static final int LAYOUT_ACTIVITYSUBJECT = 9;

  private static final int LAYOUT_ACTIVITYSUBJECTSHOP = 10;

  private static final int LAYOUT_ACTIVITYX5DEMO = 11;

  private static final int LAYOUT_ACTIVITYX5DEMOSET = 12;

  private static final int LAYOUT_ACTIVITYX5DEMOTABURLSSET = 13;

  private static final int LAYOUT_ACTIVITYX5DIALOGWEB = 14;

  private static final int LAYOUT_ACTIVITYX5WEB = 15;

  private static final int LAYOUT_DIALOGUPDATE = 16;

  private static final int LAYOUT_FRAGMENTADMINMANAGEMENT = 17;

  private static final int LAYOUT_FRAGMENTBIZMANAGEMENT = 18;

  private static final int LAYOUT_FRAGMENTCONTACT = 19;

  private static final int LAYOUT_FRAGMENTDATA = 20;

  private static final int LAYOUT_FRAGMENTDATACHILD = 21;

  private static final int LAYOUT_FRAGMENTDATAWEB = 22;

  private static final int LAYOUT_FRAGMENTGROUPCREATE = 23;

  private static final int LAYOUT_FRAGMENTHOME = 24;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 25;

  private static final int LAYOUT_INCLUDECHANNELTOP = 26;

  private static final int LAYOUT_INCLUDEDEALERCOOPERATION = 27;

  private static final int LAYOUT_INCLUDELISTVIEW = 28;

  private static final int LAYOUT_INCLUDERECYCLERVIEW = 29;

  private static final int LAYOUT_INCLUDEWBTEST = 30;

  private static final int LAYOUT_ITEMDASHBOARDLIST = 31;

  private static final int LAYOUT_ITEMDRAWERSUBJECT = 32;

  private static final int LAYOUT_ITEMHOMEFUNCTION = 33;

  private static final int LAYOUT_ITEMHOMENOTICE = 34;

  private static final int LAYOUT_ITEMSHOPBRANCH = 35;

  private static final int LAYOUT_ITEMSHOPSELECT = 36;

  private static final int LAYOUT_ITEMSUBJECT = 37;

  private static final int LAYOUT_ITEMSUBJECTGROUP = 38;

  private static final int LAYOUT_ITEMTABMAIN = 39;

  private static final int LAYOUT_ITEMUPDATEMSG = 40;

  private static final int LAYOUT_LAYOUTBASEBIZ = 41;

  private static final int LAYOUT_LAYOUTCONTACTTITLE = 42;

  private static final int LAYOUT_LAYOUTDRAWERMINE = 43;

  private static final int LAYOUT_LAYOUTHOMETITLE = 44;

  private static final int LAYOUT_LAYOUTMAINTITLE = 45;

  /**
   * Last local id; the count of 46 matches the capacities given to INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_MINEITEM = 46;

  /**
   * Translates a real R.layout resource id into the compact local id that the switch in
   * getDataBinder selects on. The resource ids are too large and scattered to switch on directly.
   * The initial capacity of 46 holds all entries without growing.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Runs once during class initialisation, so the table is full before any getDataBinder call
    // reads it. Putting the same resource id twice would keep only the later local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_ds_web, LAYOUT_ACTIVITYDSWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_error, LAYOUT_ACTIVITYERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_group_create, LAYOUT_ACTIVITYGROUPCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_launcher, LAYOUT_ACTIVITYLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_login_code, LAYOUT_ACTIVITYLOGINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_natifications, LAYOUT_ACTIVITYNATIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_subject, LAYOUT_ACTIVITYSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_subject_shop, LAYOUT_ACTIVITYSUBJECTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_x5_demo, LAYOUT_ACTIVITYX5DEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_x5_demo_set, LAYOUT_ACTIVITYX5DEMOSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_x5_demo_tab_urls_set, LAYOUT_ACTIVITYX5DEMOTABURLSSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_x5_dialog_web, LAYOUT_ACTIVITYX5DIALOGWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.activity_x5_web, LAYOUT_ACTIVITYX5WEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.fragment_admin_management, LAYOUT_FRAGMENTADMINMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.fragment_biz_management, LAYOUT_FRAGMENTBIZMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.fragment_data, LAYOUT_FRAGMENTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.fragment_data_child, LAYOUT_FRAGMENTDATACHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.fragment_data_web, LAYOUT_FRAGMENTDATAWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.fragment_group_create, LAYOUT_FRAGMENTGROUPCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.include_channel_top, LAYOUT_INCLUDECHANNELTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.include_dealer_cooperation, LAYOUT_INCLUDEDEALERCOOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.include_listview, LAYOUT_INCLUDELISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.include_recyclerview, LAYOUT_INCLUDERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.include_wb_test, LAYOUT_INCLUDEWBTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.item_dashboard_list, LAYOUT_ITEMDASHBOARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.item_drawer_subject, LAYOUT_ITEMDRAWERSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.item_home_function, LAYOUT_ITEMHOMEFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.item_home_notice, LAYOUT_ITEMHOMENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.item_shop_branch, LAYOUT_ITEMSHOPBRANCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.item_shop_select, LAYOUT_ITEMSHOPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.item_subject, LAYOUT_ITEMSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.item_subject_group, LAYOUT_ITEMSUBJECTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.item_tab_main, LAYOUT_ITEMTABMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.item_update_msg, LAYOUT_ITEMUPDATEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.layout_base_biz, LAYOUT_LAYOUTBASEBIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.layout_contact_title, LAYOUT_LAYOUTCONTACTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.layout_drawer_mine, LAYOUT_LAYOUTDRAWERMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.layout_home_title, LAYOUT_LAYOUTHOMETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.layout_main_title, LAYOUT_LAYOUTMAINTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.app.R.layout.mine_item, LAYOUT_MINEITEM);
  }

  /**
   * Builds the binding for one inflated root view. Resource ids not found in the table give null,
   * with no check of the view. Known ids need a non-null tag equal to that layout's expected
   * string. Example: R.layout.activity_main looks up to 7, the switch takes case
   * LAYOUT_ACTIVITYMAIN, and a tag of "layout/activity_main_0" yields a new
   * ActivityMainBindingImpl. A tag of "layout/activity_login_0" on that same id throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId makes SparseIntArray.get return its default of 0, which the next test
    // turns into a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views from other layouts may have no tag
      // without causing an error here.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be checked, so this fails hard with a
      // RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local id from 1 to 46 has a case, and each case either returns or throws, so control
      // leaves the switch only for an id with no case. None exists while the four tables agree.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDSWEB: {
          // The literal is the receiver, so a tag that is not a String, or a different string,
          // simply compares false and falls through to the throw below.
          if ("layout/activity_ds_web_0".equals(tag)) {
            return new ActivityDsWebBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch between the layout id and the
          // inflated view shows which layout's tag actually arrived.
          throw new IllegalArgumentException("The tag for activity_ds_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYERROR: {
          if ("layout/activity_error_0".equals(tag)) {
            return new ActivityErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPCREATE: {
          if ("layout/activity_group_create_0".equals(tag)) {
            return new ActivityGroupCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCHER: {
          if ("layout/activity_launcher_0".equals(tag)) {
            return new ActivityLauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINCODE: {
          if ("layout/activity_login_code_0".equals(tag)) {
            return new ActivityLoginCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNATIFICATIONS: {
          if ("layout/activity_natifications_0".equals(tag)) {
            return new ActivityNatificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_natifications is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBJECT: {
          if ("layout/activity_subject_0".equals(tag)) {
            return new ActivitySubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBJECTSHOP: {
          if ("layout/activity_subject_shop_0".equals(tag)) {
            return new ActivitySubjectShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subject_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYX5DEMO: {
          if ("layout/activity_x5_demo_0".equals(tag)) {
            return new ActivityX5DemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_x5_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYX5DEMOSET: {
          if ("layout/activity_x5_demo_set_0".equals(tag)) {
            return new ActivityX5DemoSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_x5_demo_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYX5DEMOTABURLSSET: {
          if ("layout/activity_x5_demo_tab_urls_set_0".equals(tag)) {
            return new ActivityX5DemoTabUrlsSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_x5_demo_tab_urls_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYX5DIALOGWEB: {
          if ("layout/activity_x5_dialog_web_0".equals(tag)) {
            return new ActivityX5DialogWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_x5_dialog_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYX5WEB: {
          if ("layout/activity_x5_web_0".equals(tag)) {
            return new ActivityX5WebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_x5_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if ("layout/dialog_update_0".equals(tag)) {
            return new DialogUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADMINMANAGEMENT: {
          if ("layout/fragment_admin_management_0".equals(tag)) {
            return new FragmentAdminManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_admin_management is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIZMANAGEMENT: {
          if ("layout/fragment_biz_management_0".equals(tag)) {
            return new FragmentBizManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_biz_management is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACT: {
          if ("layout/fragment_contact_0".equals(tag)) {
            return new FragmentContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATA: {
          if ("layout/fragment_data_0".equals(tag)) {
            return new FragmentDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATACHILD: {
          if ("layout/fragment_data_child_0".equals(tag)) {
            return new FragmentDataChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_data_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATAWEB: {
          if ("layout/fragment_data_web_0".equals(tag)) {
            return new FragmentDataWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_data_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPCREATE: {
          if ("layout/fragment_group_create_0".equals(tag)) {
            return new FragmentGroupCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_create is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONS: {
          if ("layout/fragment_notifications_0".equals(tag)) {
            return new FragmentNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECHANNELTOP: {
          if ("layout/include_channel_top_0".equals(tag)) {
            return new IncludeChannelTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_channel_top is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEDEALERCOOPERATION: {
          if ("layout/include_dealer_cooperation_0".equals(tag)) {
            return new IncludeDealerCooperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_dealer_cooperation is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELISTVIEW: {
          if ("layout/include_listview_0".equals(tag)) {
            return new IncludeListviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_listview is invalid. Received: " + tag);
        }
        // This layout's binding class takes an array of root views, as the other overload also
        // shows. The single view is wrapped in a one-element array to fit that constructor.
        case  LAYOUT_INCLUDERECYCLERVIEW: {
          if ("layout/include_recyclerview_0".equals(tag)) {
            return new IncludeRecyclerviewBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for include_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEWBTEST: {
          if ("layout/include_wb_test_0".equals(tag)) {
            return new IncludeWbTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_wb_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARDLIST: {
          if ("layout/item_dashboard_list_0".equals(tag)) {
            return new ItemDashboardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dashboard_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRAWERSUBJECT: {
          if ("layout/item_drawer_subject_0".equals(tag)) {
            return new ItemDrawerSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_drawer_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEFUNCTION: {
          if ("layout/item_home_function_0".equals(tag)) {
            return new ItemHomeFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_function is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMENOTICE: {
          if ("layout/item_home_notice_0".equals(tag)) {
            return new ItemHomeNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPBRANCH: {
          if ("layout/item_shop_branch_0".equals(tag)) {
            return new ItemShopBranchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shop_branch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPSELECT: {
          if ("layout/item_shop_select_0".equals(tag)) {
            return new ItemShopSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shop_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBJECT: {
          if ("layout/item_subject_0".equals(tag)) {
            return new ItemSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBJECTGROUP: {
          if ("layout/item_subject_group_0".equals(tag)) {
            return new ItemSubjectGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subject_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTABMAIN: {
          if ("layout/item_tab_main_0".equals(tag)) {
            return new ItemTabMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tab_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUPDATEMSG: {
          if ("layout/item_update_msg_0".equals(tag)) {
            return new ItemUpdateMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_update_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASEBIZ: {
          if ("layout/layout_base_biz_0".equals(tag)) {
            return new LayoutBaseBizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_biz is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTACTTITLE: {
          if ("layout/layout_contact_title_0".equals(tag)) {
            return new LayoutContactTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_contact_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDRAWERMINE: {
          if ("layout/layout_drawer_mine_0".equals(tag)) {
            return new LayoutDrawerMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_drawer_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMETITLE: {
          if ("layout/layout_home_title_0".equals(tag)) {
            return new LayoutHomeTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAINTITLE: {
          if ("layout/layout_main_title_0".equals(tag)) {
            return new LayoutMainTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_main_title is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEITEM: {
          if ("layout/mine_item_0".equals(tag)) {
            return new MineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP; the null tells the caller
    // this mapper has no binding for that layout.
    return null;
  }

  /**
   * Handles layouts whose binding takes several root views. Only include_recyclerview has such a
   * case here. Any other known layout id finds no case, leaves the switch and gets null, even when
   * its tag is valid.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to read a tag from, so it returns null before
    // touching views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id lookup as the single-view overload: an unknown id gives 0 and so a null
    // result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; the tags of any later views in the array are
      // not examined here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag is checked before the switch, so a known layout whose first view has no tag throws
      // even though it has no case below.
      switch(localizedLayoutId) {
        case  LAYOUT_INCLUDERECYCLERVIEW: {
          if ("layout/include_recyclerview_0".equals(tag)) {
            // The whole array is passed on, so the binding receives every root view and not just
            // the one whose tag was checked.
            return new IncludeRecyclerviewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for include_recyclerview is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layout ids and for known ids with no multi-view case.
    return null;
  }

  /**
   * Reverse lookup from a view tag such as "layout/fragment_home_0" to its R.layout id. Both a
   * null tag and an unknown tag give 0, so callers must treat 0 as "not found" rather than as a
   * real resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup is made.
    if (tag == null) {
      return 0;
    }
    // Only the exact tag string matches; a tag with a different suffix such as "_1" has no entry
    // and returns null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, which would otherwise throw a NullPointerException for
    // tags missing from the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a numeric binding-variable id into its name using InnerBrLookup. Example: 9 gives
   * "msgStatus" and 0 gives "_all". Any id outside 0 to 21 gives null, because SparseArray.get
   * returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of other libraries, so layouts bound in those packages can be resolved
   * alongside this app's own layouts. A new list holding new mapper instances is built on every
   * call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Mapper for the base adapters package of the data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper for the com.chad.library package.
    result.add(new com.chad.library.DataBinderMapperImpl());
    // Mapper for the com.mivator.channel.jlibrary package.
    result.add(new com.mivator.channel.jlibrary.DataBinderMapperImpl());
    // Mapper for the com.hi.dhl.binding package.
    result.add(new com.hi.dhl.binding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from binding-variable id to variable name that convertBrIdToString reads. The
   * private constructor below means it is used only through its static field.
   */
  public static class InnerBrLookup {
    /**
     * Sized at 22, which matches the ids 0 to 21 filled in below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      // Id 0 maps to "_all". The remaining names follow in alphabetical order with consecutive
      // ids, so a new name inserted in the middle would shift every later id.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "clickTo");
      sKeys.put(3, "columnTitle");
      sKeys.put(4, "content");
      sKeys.put(5, "env");
      sKeys.put(6, "faceCollected");
      sKeys.put(7, "index");
      sKeys.put(8, "model");
      sKeys.put(9, "msgStatus");
      sKeys.put(10, "msgTime");
      sKeys.put(11, "msgTitle");
      sKeys.put(12, "msgType");
      sKeys.put(13, "position");
      sKeys.put(14, "shopGroupName");
      sKeys.put(15, "shopName");
      sKeys.put(16, "showRedDot");
      sKeys.put(17, "showRightArrow");
      sKeys.put(18, "subject");
      sKeys.put(19, "title");
      sKeys.put(20, "url");
      // Highest id in the table; convertBrIdToString returns null for anything above 21.
      sKeys.put(21, "user");
    }

    /**
     * A private constructor prevents instances; callers use only the static sKeys map.
     */
    private InnerBrLookup() {}
  }

  /**
   * Holds the reverse map from the expected root-view tag string to the R.layout id, used by
   * getLayoutId. Its keys must be exactly the strings that getDataBinder compares tags against, so
   * the two lookups stay consistent.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds 46 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP. A tag missing from this
     * map makes getLayoutId return 0 for a layout that getDataBinder can still bind.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // Each key has the form "layout/<layout name>_0", the same literal that the matching switch
      // case checks. Example: "layout/activity_ds_web_0" maps here to R.layout.activity_ds_web,
      // whose local id is 1.
      sKeys.put("layout/activity_ds_web_0", com.mivator.channel.app.R.layout.activity_ds_web);
      sKeys.put("layout/activity_error_0", com.mivator.channel.app.R.layout.activity_error);
      sKeys.put("layout/activity_group_create_0", com.mivator.channel.app.R.layout.activity_group_create);
      sKeys.put("layout/activity_launcher_0", com.mivator.channel.app.R.layout.activity_launcher);
      sKeys.put("layout/activity_login_0", com.mivator.channel.app.R.layout.activity_login);
      sKeys.put("layout/activity_login_code_0", com.mivator.channel.app.R.layout.activity_login_code);
      sKeys.put("layout/activity_main_0", com.mivator.channel.app.R.layout.activity_main);
      sKeys.put("layout/activity_natifications_0", com.mivator.channel.app.R.layout.activity_natifications);
      sKeys.put("layout/activity_subject_0", com.mivator.channel.app.R.layout.activity_subject);
      sKeys.put("layout/activity_subject_shop_0", com.mivator.channel.app.R.layout.activity_subject_shop);
      sKeys.put("layout/activity_x5_demo_0", com.mivator.channel.app.R.layout.activity_x5_demo);
      sKeys.put("layout/activity_x5_demo_set_0", com.mivator.channel.app.R.layout.activity_x5_demo_set);
      sKeys.put("layout/activity_x5_demo_tab_urls_set_0", com.mivator.channel.app.R.layout.activity_x5_demo_tab_urls_set);
      sKeys.put("layout/activity_x5_dialog_web_0", com.mivator.channel.app.R.layout.activity_x5_dialog_web);
      sKeys.put("layout/activity_x5_web_0", com.mivator.channel.app.R.layout.activity_x5_web);
      sKeys.put("layout/dialog_update_0", com.mivator.channel.app.R.layout.dialog_update);
      sKeys.put("layout/fragment_admin_management_0", com.mivator.channel.app.R.layout.fragment_admin_management);
      sKeys.put("layout/fragment_biz_management_0", com.mivator.channel.app.R.layout.fragment_biz_management);
      sKeys.put("layout/fragment_contact_0", com.mivator.channel.app.R.layout.fragment_contact);
      sKeys.put("layout/fragment_data_0", com.mivator.channel.app.R.layout.fragment_data);
      sKeys.put("layout/fragment_data_child_0", com.mivator.channel.app.R.layout.fragment_data_child);
      sKeys.put("layout/fragment_data_web_0", com.mivator.channel.app.R.layout.fragment_data_web);
      sKeys.put("layout/fragment_group_create_0", com.mivator.channel.app.R.layout.fragment_group_create);
      sKeys.put("layout/fragment_home_0", com.mivator.channel.app.R.layout.fragment_home);
      sKeys.put("layout/fragment_notifications_0", com.mivator.channel.app.R.layout.fragment_notifications);
      sKeys.put("layout/include_channel_top_0", com.mivator.channel.app.R.layout.include_channel_top);
      sKeys.put("layout/include_dealer_cooperation_0", com.mivator.channel.app.R.layout.include_dealer_cooperation);
      sKeys.put("layout/include_listview_0", com.mivator.channel.app.R.layout.include_listview);
      // Listed like every other layout, so getLayoutId resolves this tag even though its binding
      // is the one built from an array of views.
      sKeys.put("layout/include_recyclerview_0", com.mivator.channel.app.R.layout.include_recyclerview);
      sKeys.put("layout/include_wb_test_0", com.mivator.channel.app.R.layout.include_wb_test);
      sKeys.put("layout/item_dashboard_list_0", com.mivator.channel.app.R.layout.item_dashboard_list);
      sKeys.put("layout/item_drawer_subject_0", com.mivator.channel.app.R.layout.item_drawer_subject);
      sKeys.put("layout/item_home_function_0", com.mivator.channel.app.R.layout.item_home_function);
      sKeys.put("layout/item_home_notice_0", com.mivator.channel.app.R.layout.item_home_notice);
      sKeys.put("layout/item_shop_branch_0", com.mivator.channel.app.R.layout.item_shop_branch);
      sKeys.put("layout/item_shop_select_0", com.mivator.channel.app.R.layout.item_shop_select);
      sKeys.put("layout/item_subject_0", com.mivator.channel.app.R.layout.item_subject);
      sKeys.put("layout/item_subject_group_0", com.mivator.channel.app.R.layout.item_subject_group);
      sKeys.put("layout/item_tab_main_0", com.mivator.channel.app.R.layout.item_tab_main);
      sKeys.put("layout/item_update_msg_0", com.mivator.channel.app.R.layout.item_update_msg);
      sKeys.put("layout/layout_base_biz_0", com.mivator.channel.app.R.layout.layout_base_biz);
      sKeys.put("layout/layout_contact_title_0", com.mivator.channel.app.R.layout.layout_contact_title);
      sKeys.put("layout/layout_drawer_mine_0", com.mivator.channel.app.R.layout.layout_drawer_mine);
      sKeys.put("layout/layout_home_title_0", com.mivator.channel.app.R.layout.layout_home_title);
      sKeys.put("layout/layout_main_title_0", com.mivator.channel.app.R.layout.layout_main_title);
      // Last entry; mine_item's tag maps back to R.layout.mine_item, whose local id is 46.
      sKeys.put("layout/mine_item_0", com.mivator.channel.app.R.layout.mine_item);
    }

    /**
     * A private constructor prevents instances; callers use only the static sKeys map.
     */
    private InnerLayoutIdLookup() {}
  }
}
