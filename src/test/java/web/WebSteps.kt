package web

import com.mivator.channel.app.Phone
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.login.LoginSteps
import com.mivator.channel.app.utils.NavigationUtil
import unnamed.AppManager

/** The steps to a web page in the running app, for the bridge tests that need the app's logged-in state. */
object WebSteps {
    /**
     * A new process: logged out, and no screen of an earlier test's app in the activity stack (the stack and the
     * settings objects live as long as the JVM).
     */
    fun freshProcess() {
        LoginSteps.loggedOut()
        AppManager.stack.all().forEach { AppManager.stack.remove(it) }
    }

    /** Opens a web page from the current screen, as the app's menus do, and plays that page's side of the bridge. */
    fun openPage(phone: Phone, url: String = "http://127.0.0.1:9/page"): BridgePage {
        NavigationUtil.openWebPage(phone.current, url, false, """{"title":"页面"}""")
        phone.run(100)
        return BridgePage((phone.current as X5WebActivity).webView())
    }
}
