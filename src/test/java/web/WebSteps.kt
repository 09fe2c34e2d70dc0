/*
 * Helpers shared by the web tests. freshProcess resets what the JVM keeps between tests, namely
 * the login and the app's activity stack. onWifi gives the active shadow network Wi-Fi transport
 * with internet. openPage opens a web screen from the current screen the way the app's menus do
 * and returns a BridgePage bound to that screen's web view. openPage expects the phone to be on a
 * screen that can start the web screen, and the app to be running.
 */
package web

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.mivator.channel.app.Phone
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.login.LoginSteps
import com.mivator.channel.app.utils.NavigationUtil
import unnamed.AppManager

/** The steps to a web page in the running app, for the bridge tests that need the app's logged-in state. */
object WebSteps {
    /**
     * A new process: logged out (which also ends an earlier test's screens), and no screen of an earlier test's app in
     * the activity stack (the screens, the stack and the settings objects live as long as the JVM).
     */
    fun freshProcess() {
        LoginSteps.loggedOut()
        // Removes every activity recorded in the app's AppManager stack, so nothing from an
        // earlier test remains there.
        AppManager.stack.all().forEach { AppManager.stack.remove(it) }
    }

    /** The phone is on Wi-Fi with internet (Robolectric's default network lacks the internet capability). */
    fun onWifi(context: Context) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Attaches these capabilities to whatever network is active, so this needs no network of
        // its own to be created.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Opens a web page from the current screen, as the app's menus do, and plays that page's side of the bridge. */
    fun openPage(phone: Phone, url: String = "http://127.0.0.1:9/page"): BridgePage {
        NavigationUtil.openWebPage(phone.current, url, false, """{"title":"页面"}""")
        // Lets the web screen start and become the current screen before it is cast.
        phone.run(100)
        return BridgePage((phone.current as X5WebActivity).webView())
    }
}
