/*
 * Helpers for UI-level tests that drive the app through a Phone. They start the local IM server
 * once, reset the process-wide engine, grant permissions and give Robolectric the app's bound
 * service. They then open the launcher and step past the first-run guide to the login screen. A
 * test calls start first, then newUser and logIn, and friendsTab before touching the contact list.
 * Readiness checks read the IM part's background ThreadPoolExecutor by reflection, so a test can
 * wait until no load runs.
 */
package com.mivator.channel.app.im

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import imserver.ImServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps that start the IM part as a phone does and log a user in through its screens. */
object ImSteps {
    const val SPLASH = "com.mivator.channel.app.im.logic.main.SplashActivity"

    /** Starts the IM stand-in server once per JVM (free ports) and points the IM settings at it. */
    fun server() {
        // The system property is also the once-per-JVM flag and is shared with ImTestSupport, so
        // whichever runs first starts the only server. Port 0 for both lets the OS pick free
        // ports, which are read back after start.
        if (System.getProperty("im.server.port") == null) {
            val server = ImServer(0, 0).start()
            System.setProperty("im.service.host", "http://127.0.0.1:" + server.httpPort + "/")
            System.setProperty("im.server.port", server.imPort.toString())
        }
        // attach runs on every call because Robolectric gives each test a fresh Application.
        unnamed.ChatManager.attach(RuntimeEnvironment.getApplication())
    }

    /** What the phone does before the IM launcher opens: the server is up, permissions granted, the app's service bindable. */
    fun prepare() {
        server()
        // A cold start: nothing of an earlier test's IM login stays in memory (the engine is a process-wide singleton).
        unnamed.ChatManager.getInstance().stop()
        // Granting these up front keeps the launcher from stopping at permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO", "android.permission.CAMERA",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        // The system binds activities to the app's own service: Robolectric needs the service and its binder handed in.
        val app = RuntimeEnvironment.getApplication()
        val service = org.robolectric.Robolectric.setupService(com.mivator.channel.app.im.service.GeniusService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, com.mivator.channel.app.im.service.GeniusService::class.java),
            service.onBind(android.content.Intent(app, com.mivator.channel.app.im.service.GeniusService::class.java)))
    }

    /** Starts the IM from its launcher (permissions granted) and passes the first-run guide to the login screen. */
    fun start(): Phone {
        prepare()
        // The splash screen gets 3000 ms of run time before the current screen is checked.
        val phone = Phone().start(SPLASH).run(3000)
        // On a first run the help pager appears. It jumps to its last page without animation, and
        // its start button is clicked; otherwise the login screen is already current.
        if (phone.current is com.mivator.channel.app.im.logic.more.HelpActivity) {
            val pager = phone.find<ViewPager>(R.id.viewpager)
            pager.setCurrentItem(pager.adapter!!.count - 1, false)
            phone.run().click(R.id.iv_start_weibo)
            phone.run(500)
        }
        return phone
    }

    /** Registers [nickname] at the server (mail login) and returns its mail; the password is "secret1". */
    fun newUser(nickname: String): String {
        server()
        val mail = ImTestSupport.uniqueMail(nickname)
        ImTestSupport.register(nickname, mail, "secret1")
        return mail
    }

    /** Whether the title-bar button [button] shows an icon of what it does: a picture drawn over its shape. */
    fun showsIcon(button: android.view.View) = (button.background as? android.graphics.drawable.LayerDrawable)
        ?.let { it.getDrawable(it.numberOfLayers - 1) is android.graphics.drawable.BitmapDrawable } == true

    /** From the IM login screen: logs [mail] in and waits for the IM main screen. */
    fun logIn(phone: Phone, mail: String, password: String = "secret1"): Phone {
        phone.find<TextView>(R.id.login_form_uidEdit).text = mail
        phone.find<TextView>(R.id.login_form_passwordEdit).text = password
        phone.click(R.id.login_form_submigBtn)
        // until returns once MainActivity is the current screen.
        return phone.until { current is com.mivator.channel.app.im.logic.main.MainActivity }
    }

    /** The IM part's background pool: its loads from the server (a login's, a screen's) and its lists' loads. */
    private val pool = unnamed.AsyncExecutor::class.java.getDeclaredField("POOL").apply { isAccessible = true }
        .get(null) as java.util.concurrent.ThreadPoolExecutor

    /** Whether none of the IM part's background work runs. */
    fun idle(): Boolean = pool.activeCount == 0

    /**
     * Touches the 好友 tab and waits until its list shows the app's latest friends: no load from the server or reload
     * runs and the list has laid out what it got. A touch while the rows are being replaced misses its row, or reaches a
     * row that has no place yet.
     */
    fun friendsTab(phone: Phone): Phone {
        phone.click(R.id.main_bottom_nav_friends)
        val friends = androidx.lifecycle.ViewModelProvider(phone.current as androidx.fragment.app.FragmentActivity)[
            com.mivator.channel.app.im.logic.contact.viewmodel.FriendsViewModel::class.java]
        val list = phone.find<androidx.recyclerview.widget.RecyclerView>(R.id.usersRecyclerView)
        // The condition checks twice around run(50). First the pool must be idle and the view
        // model's loadingCount zero. After 50 ms more, the pool must still be idle and the
        // RecyclerView must have no pending adapter updates or requested layout. The second check
        // catches a reload or layout queued by the first results.
        return phone.until { idle() && friends.loadingCount.get() == 0 && run(50).let { idle() && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested } }
    }
}
