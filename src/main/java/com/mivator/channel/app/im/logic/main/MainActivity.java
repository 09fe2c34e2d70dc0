package com.mivator.channel.app.im.logic.main;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ViewPager4Fixed;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.alarm.AlarmsFragment;
import com.mivator.channel.app.im.logic.alarm.impl.AlarmsViewModel;
import com.mivator.channel.app.im.logic.contact.FriendListFragment;
import com.mivator.channel.app.im.logic.contact.viewmodel.FriendsReqViewModel;
import com.mivator.channel.app.im.logic.main.mainimpl.AbstractMainActivity;
import com.mivator.channel.app.im.logic.main.mainimpl.MainFragmentPagerAdapter;
import com.mivator.channel.app.im.logic.more.MyFragment;
import com.mivator.channel.app.im.logic.sns_group.GroupsFragment;
import com.mivator.channel.app.im.mall.MainFragment;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlarmsHelper;
import unnamed.ChatManager;
import unnamed.FriendListHelper;
import unnamed.GroupsHelper;
import unnamed.MallHelper;
import unnamed.MyHelper;
import unnamed.TabBadge;

/**
 * 主界面，通过底部导航切换消息、好友、群组、商城和“我的”五个页面。
 * 消息未读数、好友请求未读数会在此界面更新。
 */
public class MainActivity
        extends AbstractMainActivity {

    /**
     * Tab positions are fixed throughout this class: 0 alarms, 1 friends, 2 groups, 3 mall, 4 my.
     * The fragment order, the nav item order and the is*Tab checks must all agree.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * 底部导航栏组件
     **/
    public BottomNavigationView bottomNavView;
    /**
     * ViewPager容器组件
     **/
    public ViewPager4Fixed contentViewPager;
    /**
     * 页面包含的Fragments
     **/
    public List<Fragment> fragments = new ArrayList<>(5);
    //底部导航工具栏的消息角标视图
    public TabBadge alarmsBadge = null;
    public TabBadge friendsBadge = null;

    public AlarmsFragment alarmsFragment = null;
    public FriendListFragment friendListFragment = null;
    public GroupsFragment groupsFragment = null;

    /**
     * 各Tab页对应的帮助类
     */
    public AlarmsHelper homeHelper = null;
    public FriendListHelper friendListHelper = null;
    public GroupsHelper groupsHelper = null;
    public MallHelper mallHelper = null;
    public MyHelper myHelper = null;


    /**
     * 消息及好友请求的ViewModel
     */
    public AlarmsViewModel alarmsViewModel = null;
    public FriendsReqViewModel friendsReqViewModel = null;


    public final boolean isAlarmsTab() {
        // Returns false until the view pager has been found in initViews.
        return contentViewPager != null && contentViewPager.getCurrentItem() == 0;
    }


    /**
     * 是否正好处于好友列表页
     */
    public final boolean isFriendsTab() {
        return contentViewPager != null && isFriendsPage(contentViewPager.getCurrentItem());
    }


    public final boolean isFriendsPage(int position) {
        return position == 1;
    }

    public final boolean isGroupsTab() {
        return contentViewPager != null && contentViewPager.getCurrentItem() == 2;
    }


    public final boolean isMallTab() {
        return contentViewPager != null && contentViewPager.getCurrentItem() == 3;
    }

    public final boolean isMyTab() {
        return contentViewPager != null && contentViewPager.getCurrentItem() == 4;
    }


    public final void updateAlarmsBadge(int newUnread) {
        if (alarmsBadge == null) {
            // The badge is created once, on first use. Child 0 of the navigation view is its menu
            // view, and item 0 is the alarms tab.
            final BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavView.getChildAt(0);

            //选取消息Tab的图标项
            final BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(0);

            // 给BottomNavigationItemView添加Badge视图
            alarmsBadge = new TabBadge(MainActivity.this, itemView);
            itemView.addView(alarmsBadge.getView());
        }

        // 更新badge的未读数量
        if (newUnread > 0) {
            alarmsBadge.setCount(newUnread);
        } else {
            // Zero and negative counts both show as 0.
            alarmsBadge.setCount(0);
        }
        // The title always follows the alarm count, but updateTitle only applies it while the
        // alarms tab is showing.
        updateTitle(newUnread);
    }

    public final void updateFriendsBadge(int newUnreadCount) {
        if (friendsBadge == null) {
            //获取底部导航栏
            final BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavView.getChildAt(0);
            //选取图标
            final BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
            // 给BottomNavigationItemView添加Badge视图
            friendsBadge = new TabBadge(MainActivity.this, itemView);
            itemView.addView(friendsBadge.getView());
        }

        // 更新badge的未读数量
        if (newUnreadCount > 0) {
            friendsBadge.setCount(newUnreadCount);
        } else {
            friendsBadge.setCount(0);
        }
    }

    public final void onAlarmsPageShown() {
        ChatManager.getInstance().refresh();
        // 消息页显示时同时重新拉取会话列表
        alarmsViewModel.fetchAlarmsInBackground();
    }

    /**
     * （活动）更新标题以显示未读。
     */
    public final void updateTitle(int unread) {
        String newTitle = $$(R.string.portal_activity_news);
        if (unread > 0) {
            // For example, 5 unread messages give the news title with " (5)" appended.
            newTitle = newTitle + " (" + unread + ")";
        }

        //仅当前停留在消息Tab时才更新标题，以免影响其它Tab的标题
        if (isAlarmsTab()) {
            setTitle(newTitle);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //处于消息Tab时，触摸事件同时交给消息Fragment处理
        if (isAlarmsTab() && alarmsFragment != null) {
            // The alarms fragment sees each touch before normal dispatch, and only while its tab
            // is showing.
            alarmsFragment.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        initLiveDataObservers();
    }

    public final void initLiveDataObservers() {
        Log.i(TAG, "@@@@4【AlarmsViewModel】MainActivity中的initLiveDataObserver，被调用了？？？？？？");
        // Both view models are scoped to this activity, so later lookups with this owner return
        // the same instances.
        alarmsViewModel = new ViewModelProvider(this).get(AlarmsViewModel.class);
        friendsReqViewModel = new ViewModelProvider(this).get(FriendsReqViewModel.class);

        //底部导航项上的未读气泡直接在Activity中更新
        alarmsViewModel.getAlarmsLiveData().observe(this, alarmsDTOS -> onAlarmsLiveDataChanged(alarmsDTOS));
        alarmsViewModel.getUnreadCountLiveData().observe(this, unread -> onAlarmsUnreadChanged(unread));

        friendsReqViewModel.getUnreadCountLiveData().observe(this, unreadCount -> onFriendReqUnreadChanged(unreadCount));
    }

    private void onAlarmsLiveDataChanged(List newDtos) {
        Log.i(TAG, "@@@ YY位置MainActivity中的viewModel4Alarms.getAlarmsLiveData()观察者被通知了，viewModel4Alarms.hash=" + alarmsViewModel.hashCode());
        alarmsViewModel.fetchAlarmsInBackground();
    }

    private void onAlarmsUnreadChanged(Integer newUnread) {
        Log.i(TAG, "@@@ YY位置MainActivity中的viewModel4Alarms.getAlarmsUnreadLoadedLiveData(" + newUnread + ")观察者被通知了，viewModel4Alarms.hash=" + alarmsViewModel.hashCode());

        // The unread count is an Integer, so a null value would fail when it is unboxed here.
        updateAlarmsBadge(newUnread);
    }

    private void onFriendReqUnreadChanged(Integer unreadCount) {
        Log.i(TAG, "@@@ YY位置MainActivity中的viewModel4FriendReq.getUnreadCountChangedLiveData(" + unreadCount + ")观察者被通知了，viewModel4Alarms.hash=" + alarmsViewModel.hashCode());

        updateFriendsBadge(unreadCount);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //指定自定义标题栏
        customeTitleBarResId = R.id.main_activity_titleBar;
        setContentView(R.layout.main_activity);

        goHomeOnBackPressed = true;

        getCustomeTitleBar().setLeftBackButtonVisible(false);

        // 设置底部导航栏。（底部的消息，好友等按钮条）
        bottomNavView = findViewById(R.id.bottomNavigationView);
        // 设置ViewPager容器
        contentViewPager = findViewById(R.id.contentViewPager);

        // 各Tab页的Fragment
        fragments.add(alarmsFragment = new AlarmsFragment());
        fragments.add(friendListFragment = new FriendListFragment());
        fragments.add(groupsFragment = new GroupsFragment());
        fragments.add(new MainFragment());
        fragments.add(new MyFragment());
        // 设置ViewPager缓存页数，使各页面都保留在内存中
        contentViewPager.setOffscreenPageLimit(4);
        contentViewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // 设置ViewPager与BottomNavigationView联动事件
        contentViewPager.addOnPageChangeListener(new MainPageChangeListener());

        // 图标使用原色显示，不做着色
        bottomNavView.setItemIconTintList(null);
        bottomNavView.setOnNavigationItemSelectedListener(new BottomNavItemSelectedListener());

        //配置底部导航各项
        List<Integer> intList = Arrays.asList(
                R.id.main_bottom_nav_alarms,
                R.id.main_bottom_nav_friends,
                R.id.main_bottom_nav_groups,
                R.id.main_bottom_nav_mall,
                R.id.main_bottom_nav_my);
        // This id order must match the pager positions used by the navigation listener.
        WidgetUtils.configBottomNavItems(bottomNavView, intList);

        homeHelper = new AlarmsHelper(MainActivity.this);
        friendListHelper = new FriendListHelper(MainActivity.this, friendListFragment);
        groupsHelper = new GroupsHelper(MainActivity.this, groupsFragment);
        mallHelper = new MallHelper(MainActivity.this);
        myHelper = new MyHelper(this);

        //首次进入时刷新消息页
        homeHelper.refresh();
    }

    @Override
    public void initListeners() {
        //nop
    }

    @Override
    public void onResume() {
        super.onResume();

        if (alarmsViewModel != null) {
            alarmsViewModel.fetchAlarmsInBackground();
        }

        // On the mall tab, onResume ends after the mall page is resumed.
        if (isMallTab()) {
            mallHelper.onResume();
            return;
        }

        if(friendsReqViewModel != null) {
            friendsReqViewModel.reloadUnreadCountData();
            updateFriendsBadge(friendsReqViewModel.getUnreadCount());
        }
    }

    public class BottomNavItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Log.i("AAAAA", "【111-1】bottomNavigationView.setOnItemSelectedListener中，选中的item.getItemId()=" + (item.getItemId()) + ", bottomNavigationView.getSelectedItemId()?" + bottomNavView.getSelectedItemId());
            int itemId = item.getItemId();
            if (itemId == R.id.main_bottom_nav_alarms) {
                // Passing false switches pages without the scroll animation.
                contentViewPager.setCurrentItem(0, false);
            } else if (itemId == R.id.main_bottom_nav_friends) {
                contentViewPager.setCurrentItem(1, false);
            } else if (itemId == R.id.main_bottom_nav_groups) {
                contentViewPager.setCurrentItem(2, false);
            } else if (itemId == R.id.main_bottom_nav_mall) {
                contentViewPager.setCurrentItem(3, false);
            } else if (itemId == R.id.main_bottom_nav_my) {
                contentViewPager.setCurrentItem(4, false);
            }
            return true;
        }

    }

    public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (isFriendsPage(position)) {
                // This also fires while swiping away from the friends page, so its index bar is
                // hidden during the drag.
                friendListFragment.hideIndexBar();
            }
        }

        @Override
        public void onPageSelected(int position) {
            Log.i("AAAAA", "【111-2】MainFragmentPagerChangeListener.onPageSelected，选中的position=" + position + ", contentViewPager.getCurrentItem()=" + contentViewPager.getCurrentItem());
            if (isAlarmsTab()) {
                // Selecting the nav item again runs the item listener, which sets the same pager
                // page; the pager does not change, so this does not loop.
                bottomNavView.setSelectedItemId(R.id.main_bottom_nav_alarms);

                homeHelper.refresh();
                setTitle(R.string.portal_activity_news);

                onAlarmsPageShown();
            } else if (isFriendsTab()) {
                bottomNavView.setSelectedItemId(R.id.main_bottom_nav_friends);
                friendListHelper.onSelected();
                setTitle(R.string.portal_activity_partner);
            } else if (isGroupsTab()) {
                bottomNavView.setSelectedItemId(R.id.main_bottom_nav_groups);
                groupsHelper.onSelected();
                setTitle(R.string.portal_activity_group);
            } else if (isMallTab()) {
                bottomNavView.setSelectedItemId(R.id.main_bottom_nav_mall);
                mallHelper.onSelected();
            } else if (isMyTab()) {
                bottomNavView.setSelectedItemId(R.id.main_bottom_nav_my);
                myHelper.onSelected();
                setTitle(R.string.portal_activity_more);
            } else {
                Log.e(TAG, "无效的position=" + position);
            }

            //手动更新联系人界面索引栏的显示/隐藏
            friendListFragment.setIndexBarVisible(isFriendsTab());

            //离开商城Tab时通知商城页
            if (!isMallTab()) {
                mallHelper.onDeselected();
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The index bar is hidden while the pager is moving and shown again when it is idle,
            // whichever tab is current.
            friendListFragment.setIndexBarVisible(state == ViewPager.SCROLL_STATE_IDLE);
        }

    }
}
