/*
 * Hosts the bottom tabs in a ViewPager2 that cannot be swiped, plus a drawer on the start side.
 * initView binds user and subject data, builds tabs from the cached menu list, sets up the drawer
 * and the event-bus observers, and applies any tab the intent asks for. initData then requests the
 * routed menu, rebuilding the tabs only if it differs, and loads the unread and new-contact counts
 * that drive the tab badges. Push clicks and shared files arrive as sticky bus events and are
 * handled at most once. Switching subject relaunches the main page through NavigationUtil.
 */
package com.mivator.channel.app.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mivator.channel.app.jpush.PushDispatchUtil
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.data.emums.HomeMenuEnum
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.data.model.PushClickToTargetPage
import com.mivator.channel.app.data.model.HomeContactNewEventModel
import com.mivator.channel.app.data.model.MenuTabSwitchEventModel
import com.mivator.channel.app.data.model.request.RequestAppUpdateViewModel
import com.mivator.channel.app.databinding.ActivityMainBinding
import com.mivator.channel.app.databinding.ItemDrawerSubjectBinding
import com.mivator.channel.app.databinding.ItemTabMainBinding
import com.mivator.channel.app.databinding.MineItemBinding
import com.mivator.channel.app.im.logic.transmit.TransmitFriendListActivity
import com.mivator.channel.app.ui.activity.drawer.model.MineItemModel
import com.mivator.channel.app.ui.activity.shop.model.RequestShopViewModel
import com.mivator.channel.app.ui.base.BaseActivity
import com.mivator.channel.app.ui.base.BaseWebFragment
import com.mivator.channel.app.ui.fragment.adminmanage.AdminManageFragment
import com.mivator.channel.app.ui.fragment.bizmanage.BizManageFragment
import com.mivator.channel.app.ui.fragment.contact.ContactFragment
import com.mivator.channel.app.ui.fragment.home.HomeFragment
import com.mivator.channel.app.ui.fragment.notifications.NotificationsFragment
import com.mivator.channel.app.utils.NavigationUtil
import com.mivator.channel.app.utils.UserHelper
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.AppManager
import unnamed.BaseBasicAdapter
import unnamed.ChannelSession
import unnamed.FragmentProvider
import unnamed.HomeMenuProvider
import unnamed.UpdateDialogUtil

/**
 * 主页：底部 tab（首页、消息…）加左侧抽屉（当前用户、商户主体列表与“我的”菜单）
 */
class MainActivity : BaseActivity<MainModel, ActivityMainBinding>() {

    companion object {
        /** 进入主页时要选中的 tab（菜单路由名） */
        const val TAB_EXTRA_MENU_TAB = "TAB_EXTRA_MENU_TAB"

        /** 已打开过目标页的推送点击：粘性事件再交给新的主页时不再打开 */
        private var handledPushClick: PushClickToTargetPage? = null
    }

    /**
     * Both view models are scoped to this activity. The shop model performs subject switching, and
     * initView observes its loading state.
     */
    private val requestMainViewModel: RequestMainViewModel by viewModels()
    private val requestShopViewModel: RequestShopViewModel by viewModels()

    /** 当前的底部 tab：菜单路由返回的菜单 */
    private var menus: List<HomeMenuEnum> = HomeMenuProvider.get()
    /**
     * Kept so that initTabs can detach the old mediator before a rebuild installs a new adapter.
     */
    private var tabMediator: TabLayoutMediator? = null
    /** 消息未读数与待处理的新联系人数，显示在“消息”与“通讯录”tab 上 */
    private var unreadCount = 0
    private var newContactCount = 0
    /**
     * Both adapters are created once with the activity and filled in initDrawer.
     */
    private val subjectAdapter = DrawerSubjectAdapter()
    private val mineAdapter = MineItemAdapter()

    override fun layoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        actionBarType(ActionBarEnum.ACTION_WINDOW_FULL)
        super.initView(savedInstanceState)
        addLoadingObserve(requestShopViewModel)

        mDatabind.setMainModel(mViewModel)
        mDatabind.setMainClick(MainClickHandler())
        mDatabind.setUserInfo(ConfigCacheUtil.getUserInfo())
        mDatabind.setChannelSubject(ChannelSession.currentSubject())
        mDatabind.layoutDrawerMine.setHandler(MineClickHandler())
        mDatabind.layoutDrawerMine.setUserInfo(ConfigCacheUtil.getUserInfo())
        mDatabind.layoutDrawerMine.setSubjectModel(ChannelSession.currentSubject())

        // Order matters: the tabs must exist before selectTab can move to one, and joinEvents
        // registers its page callback on the pager that initTabs just set up.
        initTabs()
        initDrawer()
        joinEvents()
        selectTab(intent)
        // 推送点击（切换主体店铺后转来的，或拉起应用的：那时主页还不在，故取粘性事件）：与前台点击一样分发（不是当前主体的先切换），每个点击一次
        LiveEventBus.get<PushClickToTargetPage>("EVENT_PUSH_CLICK").observeSticky(this) {
            // The marker is compared by identity and kept in the companion object, which outlives
            // this activity. A relaunched main page that is replayed the same sticky event
            // therefore skips it, while a new click object is still dispatched.
            if (it === handledPushClick) return@observeSticky
            handledPushClick = it
            PushDispatchUtil.dispatch(it.item, it.msg, this)
        }
    }

    override fun initData() {
        super.initData()
        // The routed menu is applied only when the result is non-empty; a null or empty result
        // keeps the cached tabs.
        requestMainViewModel.menuTabsRouter { if (!it.isNullOrEmpty()) routerLoaded() }
        // Both callbacks are empty, so nothing on this page reacts to the label or bind results.
        requestMainViewModel.permissionLabel { }
        requestMainViewModel.pushBind { }
        // 页面或推送要求刷新消息与新联系人数
        LiveEventBus.get<Any>("EVENT_HOME_MSG_RELOAD").observe(this) {
            // A HomeContactNewEventModel payload refreshes only the new-contact count; any other
            // payload refreshes only the unread count.
            if (it is HomeContactNewEventModel) refreshNewContactCount() else refreshUnreadCount()
        }
        // Loads both counts up front so the badges are correct before any reload event arrives.
        refreshUnreadCount()
        refreshNewContactCount()
    }

    /** 路由返回的菜单与当前 tab 不同时，按路由重建 tab 页面 */
    private fun routerLoaded() {
        val routed = HomeMenuProvider.get()
        // Uses list equality: the same menus in the same order keep the current pages untouched.
        if (routed == menus) return
        menus = routed
        // Removes every fragment in the activity's manager synchronously, even after state has
        // been saved, so no old page remains when initTabs installs the new adapter.
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.fragments.forEach { remove(it) }
        }.commitNowAllowingStateLoss()
        initTabs()
        // Reapplies the intent's tab against the new menu order, where its index may have changed.
        selectTab(intent)
    }

    private fun refreshUnreadCount() {
        // The change event is posted by comparing the new count with the stored one before storing
        // it. For example, stored 2 and new 5 posts once and stores 5. A null model posts nothing
        // and keeps 2, but the badges are still redrawn.
        requestMainViewModel.homeMsgList { model ->
            if (model != null && (model.unreadCount ?: 0) != unreadCount) LiveEventBus.get<Boolean>("EVENT_MSG_BADGE_CHANGED").post(true)
            if (model != null) unreadCount = model.unreadCount ?: 0
            showBadges()
        }
    }

    private fun refreshNewContactCount() {
        requestMainViewModel.newContactNum {
            // A null count is stored as 0, which hides the badge.
            newContactCount = it ?: 0
            showBadges()
        }
    }

    /** 角标数字：消息 tab 为未读数，通讯录 tab 为待处理的新联系人数 */
    private fun showBadges() {
        showBadge(HomeMenuEnum.MSG, unreadCount)
        showBadge(HomeMenuEnum.CONTACT, newContactCount)
    }

    private fun showBadge(menu: HomeMenuEnum, count: Int) {
        // indexOf gives -1 for a menu that is not among the current tabs, and getTabAt then
        // returns null, so that badge is skipped.
        val tab = mDatabind.tabLayout.getTabAt(menus.indexOf(menu)) ?: return
        // tab 用自定义布局，TabLayout 不画它的 badge：数字显示在布局的角标上
        tab.customView?.findViewById<TextView>(R.id.tv_tab_badge)?.apply {
            // For example, a count of 0 hides the badge, and 7 shows "7".
            text = count.toString()
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    /** 主页一端的事件：切换 tab 告知页面；首页显示时自动检查更新；主页未打开时分享来的文件在启动后交给转发页 */
    private fun joinEvents() {
        mDatabind.navViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // getOrNull guards against positions beyond the menu list. Listeners receive the
                // routerDes of the newly selected tab.
                menus.getOrNull(position)?.let { LiveEventBus.get<MenuTabSwitchEventModel>("EVENT_MENU_TAB_SWITCH").post(MenuTabSwitchEventModel(it.routerDes)) }
            }
        })
        // The payload says whether the check is manual and is passed to both the update check and
        // the dialog.
        LiveEventBus.get<Boolean>("EVENT_CHECK_UPDATE").observe(this) { manual ->
            RequestAppUpdateViewModel().checkUpdate(manual) { if (!it.isNullOrEmpty()) UpdateDialogUtil.showUpdateDialog(this, it, manual) }
        }
        // Only the activity at the top of AppManager's stack takes the share, and a null value
        // means it was already handled.
        LiveEventBus.get<JSONObject?>("EVENT_IM_LAUNCH_TRANSMIT").observeSticky(this) { share ->
            if (share == null || AppManager.stack.top !== this) return@observeSticky
            LiveEventBus.get<JSONObject?>("EVENT_IM_LAUNCH_TRANSMIT").post(null) // 最上面的主页只交一次
            // Rebuilds the share intent from the JSON's action, type and uri keys; a missing key
            // yields null through opt.
            startActivity(Intent(this, TransmitFriendListActivity::class.java).setAction(share.opt("action") as String?)
                .setType(share.opt("type") as String?).putExtra(Intent.EXTRA_STREAM, share.opt("uri") as Uri?))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent lets a later routerLoaded reapply this tab instead of the launch
        // intent's tab.
        setIntent(intent)
        selectTab(intent)
    }

    private fun initTabs() {
        val pager = mDatabind.navViewPager
        // Swiping is disabled, so pages change only through tab taps or selectTab.
        pager.isUserInputEnabled = false
        // Keeps every tab page alive. coerceAtLeast(1) is needed because ViewPager2 rejects a
        // limit of 0, which an empty menu list would give.
        pager.offscreenPageLimit = menus.size.coerceAtLeast(1)
        // The old mediator is detached before the adapter is swapped, so it stops syncing the tabs
        // with the old pages.
        tabMediator?.detach()
        // orderNum is each menu's index; for example, the third menu gets 2.
        pager.adapter = ActivityViewPagerAdapter(
            this, menus.mapIndexed { index, menu -> menu.convertToModel().apply { orderNum = index } }, MainFragmentProvider
        )
        // With autoRefresh false, the tabs are built at attach and not rebuilt on later adapter
        // changes. With smoothScroll false, tapping a tab jumps straight to its page.
        tabMediator = TabLayoutMediator(mDatabind.tabLayout, pager, false, false) { tab, position ->
            val menu = menus[position]
            val tabBinding: ItemTabMainBinding =
                DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_tab_main, mDatabind.tabLayout, false)
            tabBinding.setTabText(menu.routerDes)
            tabBinding.root.findViewById<ImageView>(R.id.iv_home_menu)?.setImageResource(menu.iconDrawable)
            tabBinding.executePendingBindings()
            // The red dot in the tab layout is hidden when the tab is created; counts appear
            // through tv_tab_badge instead.
            tabBinding.topRedDot.root.visibility = View.GONE
            tab.customView = tabBinding.root
        }.also { it.attach() }
        // Runs after attach so the new tabs exist when the current counts are applied.
        showBadges()
    }

    /** 选中 intent 里 [TAB_EXTRA_MENU_TAB] 指定的 tab；没有或找不到时不变 */
    private fun selectTab(intent: Intent?) {
        val tabDes = intent?.getStringExtra(TAB_EXTRA_MENU_TAB)
        if (tabDes.isNullOrEmpty()) return
        // Matches on routerDes. For example, an extra equal to the second menu's routerDes selects
        // index 1, while an unknown name gives -1 and leaves the page unchanged.
        val index = menus.indexOfFirst { it.routerDes == tabDes }
        if (index >= 0) {
            mDatabind.navViewPager.setCurrentItem(index, false)
        }
    }

    private fun initDrawer() {
        // Subjects are read from ChannelSession once, when the drawer is set up.
        subjectAdapter.setData(ChannelSession.subjectList())
        mDatabind.subjectListView.adapter = subjectAdapter
        mDatabind.subjectListView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ -> switchSubject(subjectAdapter.getItem(position)) }

        // The check-update item shows the app version, prefixed with V, as its second text.
        mineAdapter.setData(
            listOf(
                MineItemModel(getString(R.string.mine_item_switch_subject), type = MineItemModel.TYPE_SWITCH_SUBJECT),
                MineItemModel(
                    getString(R.string.mine_item_check_update),
                    "V${AppConfig.getInstance().getVersionName()}",
                    MineItemModel.TYPE_CHECK_UPDATE
                ),
                MineItemModel(getString(R.string.mine_item_logout), type = MineItemModel.TYPE_LOGOUT)
            )
        )
        mDatabind.layoutDrawerMine.root.findViewById<android.widget.ListView>(R.id.lv_mine_list)?.adapter = mineAdapter
    }

    /** 切换到抽屉里点中的主体；已是当前主体时只关闭抽屉 */
    private fun switchSubject(subject: ChannelSubjectModel) {
        closeDrawer()
        // An equal empMdCode means the subject is already current. A subject with a null empMdCode
        // is never treated as current and is switched with code 0.
        if (subject.empMdCode != null && subject.empMdCode == ChannelSession.currentSubject()?.empMdCode) return
        showLoading()
        // Only a null result saves the subject and relaunches the main page; the loading dialog is
        // dismissed either way.
        requestShopViewModel.switchSubjectShop(subject.empMdCode ?: 0L, true) {
            if (it == null) {
                ChannelSession.saveCurrentSubject(subject)
                NavigationUtil.navigationToMain(this, false)
            }
            dismissLoading()
        }
    }

    fun openDrawer() {
        mDatabind.drawerLayout.openDrawer(GravityCompat.START)
    }

    private fun closeDrawer() {
        mDatabind.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, and the current
     * position is used as that id here.
     */
    private fun currentFragment(): Fragment? =
        supportFragmentManager.findFragmentByTag("f" + mDatabind.navViewPager.currentItem)

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first closes an open drawer and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDatabind.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
            return true
        }
        val fragment = currentFragment()
        if (fragment is BaseWebFragment<*, *>) {
            // A web-page tab receives the key and its answer is returned as is, so super is not
            // called for that tab.
            return fragment.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    /** 主页布局的点击事件 */
    inner class MainClickHandler

    /** 抽屉里“我的”部分的点击事件 */
    inner class MineClickHandler {

        /** 打开客服中心 */
        fun openServiceCenter() {
            closeDrawer()
            NavigationUtil.openWebPage(this@MainActivity, ChannelSession.serviceUrl(), false)
        }

        fun onMineItemClick(item: MineItemModel) {
            closeDrawer()
            // The drawer is closed before any action runs, including logout.
            when (item.type) {
                MineItemModel.TYPE_SWITCH_SUBJECT -> NavigationUtil.navigateToSubject(this@MainActivity)
                MineItemModel.TYPE_CHECK_UPDATE -> RequestAppUpdateViewModel().checkUpdate(true) {
                    // 用户主动检查：当天已取消的版本也再提示
                    if (!it.isNullOrEmpty()) UpdateDialogUtil.showUpdateDialog(this@MainActivity, it, true)
                }
                MineItemModel.TYPE_LOGOUT -> UserHelper.unbindPushAndLogout()
            }
        }
    }

    /** 按菜单的类名创建 tab 页面 */
    private object MainFragmentProvider : FragmentProvider {
        /**
         * Chooses the page by simple class name; any other name, such as an unrecognised menu,
         * gets HomeFragment.
         */
        override fun get(simName: String): Fragment = when (simName) {
            NotificationsFragment::class.java.simpleName -> NotificationsFragment()
            AdminManageFragment::class.java.simpleName -> AdminManageFragment()
            BizManageFragment::class.java.simpleName -> BizManageFragment()
            ContactFragment::class.java.simpleName -> ContactFragment()
            else -> HomeFragment()
        }
    }

    /** 抽屉里的主体列表 */
    private inner class DrawerSubjectAdapter : BaseBasicAdapter<ChannelSubjectModel>() {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The binding is stored in the row's tag and reused when the list recycles the view.
            val binding: ItemDrawerSubjectBinding = if (convertView == null) {
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_drawer_subject, parent, false)
            } else {
                convertView.tag as ItemDrawerSubjectBinding
            }
            binding.root.tag = binding
            val subject = getItem(position)
            binding.setSubject(subject)
            // Status 0 marks the current subject and 1 marks the others; a subject with a null
            // empMdCode always gets 1.
            binding.setStatus(if (subject.empMdCode != null && subject.empMdCode == ChannelSession.currentSubject()?.empMdCode) 0 else 1)
            binding.executePendingBindings()
            return binding.root
        }
    }

    /** 抽屉里“我的”菜单 */
    private inner class MineItemAdapter : BaseBasicAdapter<MineItemModel>() {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val binding: MineItemBinding = if (convertView == null) {
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.mine_item, parent, false)
            } else {
                convertView.tag as MineItemBinding
            }
            binding.root.tag = binding
            binding.setItem(getItem(position))
            // Each row gets its own MineClickHandler, so its item click reaches onMineItemClick.
            binding.setClickHandler(MineClickHandler())
            binding.executePendingBindings()
            return binding.root
        }
    }
}
