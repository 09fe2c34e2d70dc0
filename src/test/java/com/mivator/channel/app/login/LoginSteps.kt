/*
 * Shared steps for the phone-login tests. loggedOut resets the process-wide login state, and logIn
 * walks the login and code screens against a ChannelServer. loggedOut must run before each test.
 * It first closes screens and waits for outstanding API calls, because those calls read the login
 * state it is about to clear.
 */
package com.mivator.channel.app.login

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import channelserver.ChannelServer
import com.mivator.channel.app.Phone
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.network.NetworkApi
import com.mivator.channel.app.ui.activity.login.LoginActivity
import com.mivator.channel.app.ui.activity.login.LoginCodeActivity
import com.mivator.channel.app.utils.UserHelper
import okhttp3.OkHttpClient
import org.robolectric.shadows.ShadowLooper
import unnamed.BaseNetworkApi
import unnamed.ChannelSession

/** The steps a person takes to log in by phone, for the tests after login (subject and shop choice, logout). */
object LoginSteps {
    /**
     * The settings objects live as long as the JVM: each test starts agreed to the privacy terms and logged out, once
     * the earlier tests' screens have ended and the API client's requests are done (they read the login on its threads).
     */
    fun loggedOut() {
        Phone.closeAll()
        requestsDone()
        ConfigCacheUtil.setAgreeProtocol(true)
        // Clears the saved login and the session's pending flag, subject and shop, so the next
        // start opens at LoginActivity.
        UserHelper.clearLoginData()
        ChannelSession.setLoginAuthPending(false)
        ChannelSession.setSubject(null)
        ChannelSession.setSubjectShop(null)
    }

    /** Starts the app (or goes on with [phone]) and logs [mobile] in with the code the server sent; returns once the code is entered. */
    fun logIn(server: ChannelServer, mobile: String, phone: Phone = Phone().start()): Phone {
        phone.until { current is LoginActivity }
        val login = phone.current as LoginActivity
        login.mDatabind.etPhone.setText(mobile)
        // The privacy box is tapped before Next. It must start unticked, since a second tap
        // unticks it.
        phone.tap(login.mDatabind.cbPrivacy).run(300)
        phone.tap(login.mDatabind.tvNext)
        phone.until { current is LoginCodeActivity }
        // The code view holds its EditText somewhere inside it, so edit searches for it. The
        // server's last code for this number is the one that was texted.
        edit((phone.current as LoginCodeActivity).mDatabind.codeInputView)!!.setText(server.lastCode(mobile))
        return phone.run(300)
    }

    /** Waits until the API client (shared by all its interfaces, made on first use) runs and queues no call. */
    private fun requestsDone() {
        @Suppress("UNCHECKED_CAST")
        val client = BaseNetworkApi::class.java.getDeclaredField("okHttpClient\$delegate").apply { isAccessible = true }
            .get(NetworkApi.getInstance()) as Lazy<OkHttpClient>
        // A client that was never made has no calls to wait for.
        if (!client.isInitialized()) return
        val calls = client.value.dispatcher()
        val end = System.currentTimeMillis() + 20000
        // Polls every 20 ms while idling the main looper, so callbacks posted there can run. After
        // 20 s the check fails and names the URLs still running.
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            check(System.currentTimeMillis() < end) { "an earlier test's requests still run: " + calls.runningCalls().map { it.request().url() } }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search for the first EditText: the view itself, else its children in order; null
     * when there is none.
     */
    private fun edit(v: View): EditText? = if (v is EditText) v else if (v is ViewGroup)
        (0 until v.childCount).asSequence().mapNotNull { edit(v.getChildAt(it)) }.firstOrNull() else null
}
