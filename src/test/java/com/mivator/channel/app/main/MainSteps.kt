/*
 * Shared steps for the screens after login, written as Phone extensions so tests read as chains
 * such as logIn(...).until {...}.selectTab(...). loggedOut and online reset the cached router and
 * the shadowed network before each test, and logIn hands off to LoginSteps and waits for
 * MainActivity. The tab and page helpers read the main screen's data bindings directly. page()
 * walks from the main pager into 业务管理 and its 数据 page through fragment tags. pageLoads and
 * pageSays stand in for the web engine and a page script, which Robolectric's web view does not
 * run. The selectors end with run(300), so a switch has settled before the caller checks.
 */
package com.mivator.channel.app.main

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import channelserver.ChannelServer
import com.mivator.channel.app.Phone
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.login.LoginSteps
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.shop.SubjectActivity
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.ui.base.BaseWebFragment
import com.mivator.channel.app.ui.fragment.bizmanage.BizManageFragment
import com.mivator.channel.app.ui.fragment.data.DataFragment

/** The steps on the main screen after login: its tabs, the page a tab shows, the data tabs of 业务管理. */
object MainSteps {
    /** Logged out, and no menu router kept from an earlier test's login. */
    fun loggedOut() {
        LoginSteps.loggedOut()
        ConfigCacheUtil.setRouterList(null)
        // Tests start online, since an earlier test may have left the network off through
        // online(false).
        online(true)
    }

    /** The phone's network: on, with internet access, or off. */
    fun online(on: Boolean) {
        // Robolectric shadows this ConnectivityManager, so the calls below set what the app will
        // read.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        if (on) {
            // A connected Wi-Fi network with the available flag set, for code that reads
            // NetworkInfo.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            // Capabilities with internet access are attached to the active network, for code that
            // checks NetworkCapabilities instead.
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        } else {
            // With no active network info, the app reads the phone as offline.
            shadowOf(cm).setActiveNetworkInfo(null)
        }
    }

    /** Logs in up to the main screen, choosing [subject] where the user has several. */
    fun logIn(server: ChannelServer, mobile: String, subject: String? = null): Phone {
        val phone = LoginSteps.logIn(server, mobile)
        // Only a user with several subjects passes through SubjectActivity's list, so this step is
        // skipped when no subject is given.
        if (subject != null) {
            phone.until { current is SubjectActivity && texts().contains(subject) }
            val list = (phone.current as SubjectActivity).mDatabind.includeListview.lvList
            // Finds the row by subject name through the adapter. first() throws if no row has that
            // name.
            val pick = (0 until list.count).first { (list.adapter.getItem(it) as ChannelSubjectModel).name == subject }
            // performItemClick runs the list's item listener as a tap on that row would.
            list.performItemClick(null, pick, list.adapter.getItemId(pick))
        }
        // 15 s gives the whole login flow time to reach MainActivity.
        return phone.until(15000) { current is MainActivity }
    }
}

/**
 * Casts the current screen, so any helper using it throws ClassCastException when the main screen
 * is not on top.
 */
private val Phone.main get() = current as MainActivity

fun Phone.tabs(): List<String> {
    val layout = main.mDatabind.tabLayout
    // Each name is read from the tab's custom layout text rather than from the tab itself.
    return (0 until layout.tabCount).map { tabView(it).tabTextView.text.toString() }
}

/** The layout of the main screen's tab at [index]: its icon, name and count. */
fun Phone.tabView(index: Int): com.mivator.channel.app.databinding.ItemTabMainBinding =
    androidx.databinding.DataBindingUtil.getBinding(main.mDatabind.tabLayout.getTabAt(index)!!.customView!!)!!

/** Selects the main screen's tab [name], once the menu router has put it there. */
fun Phone.selectTab(name: String): Phone {
    // Waits first, because the router's tabs come asynchronously and the index below must exist.
    until { tabs().contains(name) }
    // The index is looked up again after the wait, once the tab list is complete.
    main.mDatabind.tabLayout.let { l -> l.getTabAt(tabs().indexOf(name))!!.select() }
    return run(300)
}

/** The tab fragment on show, or (on 业务管理) the page on show inside it, down to 数据's data page. */
fun Phone.page(): BaseWebFragment<*, *>? {
    val pager = main.mDatabind.navViewPager
    // Pager fragments are found by the tag "f" plus the item id, the tag form FragmentStateAdapter
    // gives them.
    var f: Fragment? = main.supportFragmentManager.findFragmentByTag("f" + pager.adapter!!.getItemId(pager.currentItem))
    if (f is BizManageFragment) {
        val inner = f.mDatabind.viewPager
        // An inner pager with no adapter yet means the page is not ready, so null is returned.
        f = f.childFragmentManager.findFragmentByTag("f" + (inner.adapter ?: return null).getItemId(inner.currentItem))
    }
    // This is not an else branch: a 数据 page reached through 业务管理 is descended into again, down to
    // the data page on show.
    if (f is DataFragment) {
        val inner = f.mDatabind.viewPager
        f = f.childFragmentManager.findFragmentByTag("f" + (inner.adapter ?: return null).getItemId(inner.currentItem))
    }
    // A fragment that is not a web page, or no fragment at all, gives null.
    return f as? BaseWebFragment<*, *>
}

/** The 通讯录 tab's title bar (its avatar, add and search buttons), once its page shows and the bar answers clicks. */
fun Phone.contactsBar(): com.mivator.channel.app.databinding.LayoutContactTitleBinding {
    fun bar() = (page() as? com.mivator.channel.app.ui.fragment.contact.ContactFragment)?.mDatabind?.topBar
    // Waits until the bar has a handler bound and a click listener on its search button, so the
    // caller's clicks are not lost.
    selectTab("通讯录").until { bar()?.let { it.handler != null && it.searchButton.hasOnClickListeners() } == true }
    return bar()!!
}

/** The address of the page on show, without its query. */
fun Phone.pageUrl(): String? = page()?.webView()?.url?.substringBefore('?')

/**
 * The first 业务管理 fragment in the main screen's manager, or null before that tab's fragment exists.
 */
private fun Phone.biz() = main.supportFragmentManager.fragments.firstOrNull { it is BizManageFragment } as BizManageFragment?
/** The 数据 page inside 业务管理, once it is there. */
fun Phone.data() = biz()?.childFragmentManager?.fragments?.firstOrNull { it is DataFragment } as DataFragment?
private fun com.google.android.material.tabs.TabLayout?.names() =
    if (this == null) emptyList() else (0 until tabCount).map { getTabAt(it)!!.text.toString() }

/** The tabs inside 业务管理 (its router children) and inside its 数据 page (the dashboard's data pages). */
fun Phone.bizTabs(): List<String> = biz()?.mDatabind?.tabLayout.names()
fun Phone.dataTabs(): List<String> = data()?.mDatabind?.tabLayout.names()

fun Phone.selectBizTab(name: String): Phone {
    // Uses the same wait-then-select pattern as selectTab, on the tabs inside 业务管理.
    until { bizTabs().contains(name) }
    biz()!!.mDatabind.tabLayout.let { it.getTabAt(bizTabs().indexOf(name))!!.select() }
    return run(300)
}

fun Phone.selectDataTab(name: String): Phone {
    // Uses the same pattern again, on the data tabs inside 数据.
    until { dataTabs().contains(name) }
    data()!!.mDatabind.tabLayout.let { it.getTabAt(dataTabs().indexOf(name))!!.select() }
    return run(300)
}

/**
 * Plays the web engine for the page on show (Robolectric's web view fetches nothing): the page's last load request
 * (its address, or a reload of it) goes to the server, and the web view's client hears how it went. Returns the status.
 */
fun Phone.pageLoads(): Int {
    // The shadow WebView fetches nothing, so the address it was asked to load is fetched here over
    // a plain HTTP connection.
    val web = page()!!.webView()!!.view as android.webkit.WebView
    val url = web.url
    val c = java.net.URL(url).openConnection() as java.net.HttpURLConnection
    // Only the status code is needed, so the connection is closed right after.
    val status = c.responseCode.also { c.disconnect() }
    // The client the app set on the view is read from the shadow, so the app's own callbacks run.
    val client = shadowOf(web).webViewClient
    client.onPageStarted(web, url, null)
    // For a status of 400 or more, a main-frame HTTP error is reported between start and finish.
    // For example, 503 triggers onReceivedHttpError, while 200 skips it.
    if (status >= 400) client.onReceivedHttpError(web, object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }, android.webkit.WebResourceResponse("text/html", "utf-8", status, "Error", emptyMap(), null))
    client.onPageFinished(web, url)
    // Gives the page's load state 300 ms to show before the caller checks it.
    run(300)
    return status
}

/** The page on show calls a native handler through its JS bridge, as its script does. */
fun Phone.pageSays(handler: String, data: String?): Phone {
    val system = page()!!.webView()!!.view as android.webkit.WebView
    // Gets the object the app registered as a JS interface under ChannelJsBridgeNative.
    val bridge = shadowOf(system).getJavascriptInterface("ChannelJsBridgeNative")
    // data is left out entirely, rather than set to null, when it is absent.
    val message = org.json.JSONObject().put("handlerName", handler).apply { if (data != null) put("data", data) }
    // send is found and called by reflection, since the bridge's type is not known here. It
    // receives the JSON string a page script would pass.
    bridge.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }.invoke(bridge, message.toString())
    return run(300)
}

/** Lets [ms] pass frame by frame, moving what scrolls as a drawn frame would (the drawer's slide moves only so). */
fun Phone.frames(ms: Long): Phone {
    // Steps of 16 ms, about one frame each. For example, 500 ms gives 32 frames (0 to 496).
    for (t in 0 until ms step 16) {
        run(16, 16)
        // A drawn frame calls computeScroll to advance scrollers, so it is called here by hand
        // across the whole view tree.
        scrollAll(current.window.decorView)
    }
    return this
}

private fun scrollAll(v: android.view.View) {
    // Depth first: each view, then each of its children.
    v.computeScroll()
    if (v is android.view.ViewGroup) for (i in 0 until v.childCount) scrollAll(v.getChildAt(i))
}
