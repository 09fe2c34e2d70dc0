/*
 * Drives app start from LauncherActivity through the privacy dialog. On first start the app waits
 * on the dialog; agreeing stores the answer and reaches LoginActivity, and refusing finishes every
 * screen. A round trip through the background must neither lose the dialog nor start the login
 * twice. Most tests go through Phone, while the background test steps the launcher's lifecycle by
 * hand with a Robolectric ActivityController. The last test opens the crash library's
 * ErrorActivity with a config and checks that its restart button starts LauncherActivity.
 */
package com.mivator.channel.app.start

import android.content.Intent
import android.view.View
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.login.LoginSteps
import com.mivator.channel.app.ui.activity.basic.ErrorActivity
import com.mivator.channel.app.ui.activity.basic.LauncherActivity
import com.mivator.channel.app.ui.activity.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val channelServer = ChannelServerRule()

    /** The app's settings object lives as long as the JVM: each test starts as a first install, logged out. */
    @Before
    fun firstInstall() {
        LoginSteps.loggedOut()
        // Clearing the agreement makes the dialog show on the next start.
        ConfigCacheUtil.setAgreeProtocol(false)
    }

    @Test
    fun firstStartShowsThePrivacyDialogAndWaits() {
        // Runs 5 s, long enough that the launcher would have moved on if it were not waiting.
        val phone = Phone().start().run(5000)
        assertNotNull(phone.dialog())
        // The dialog text holds at least one title in 《 brackets.
        assertTrue(phone.texts().any { it.contains("《") })
        assertEquals(LauncherActivity::class.java, phone.current.javaClass)
    }

    @Test
    fun agreeStoresTheAnswerAndMovesOnAndTheNextStartSkipsTheDialog() {
        val phone = Phone().start()
        phone.click(R.id.btn_protocol_agree).run(5000)
        assertTrue(ConfigCacheUtil.isAgreeProtocol())
        // The one-key sign-in SDK reports itself unavailable, so the app falls back to its phone login.
        assertFalse(ConfigCacheUtil.instance.isJoneKeyInitSuccess)
        assertEquals(LoginActivity::class.java, phone.current.javaClass)

        // A second start in the same JVM reads the stored agreement.
        val again = Phone().start()
        assertNull(again.dialog())
    }

    @Test
    fun goingToTheBackgroundAndBackShowsTheDialogAgainAndAfterAgreeOpensTheLoginOnce() {
        // setup() takes the activity through create, start and resume, so the dialog is up.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // Home and back: the dialog closed with the pause shows again
        launcher.pause().stop().restart().start().resume()
        val agree = ShadowDialog.getLatestDialog()
        assertTrue(agree.isShowing)
        agree.findViewById<View>(R.id.btn_protocol_agree).performClick()
        // Home and back again before the app moves on: it moves on once
        launcher.pause().stop().restart().start().resume()
        // Runs the main looper in 100 ms steps with short real sleeps, about 6 s of looper time,
        // so delayed and background work can land.
        repeat(60) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        // Drains every started-activity intent and counts those aimed at LoginActivity.
        val logins = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count { it.component?.className == LoginActivity::class.java.name }
        assertEquals(1, logins)
    }

    @Test
    fun refuseEndsTheApp() {
        val phone = Phone().start()
        phone.click(R.id.btn_protocol_refused)
        assertFalse(ConfigCacheUtil.isAgreeProtocol())
        // Refusing must finish every screen, not only the launcher.
        assertTrue(phone.allFinished())
    }

    @Test
    fun theCrashScreenRestartsTheApp() {
        Phone().start() // the Application has set up the crash config
        // A default config from the library's builder, passed under the extra key the library
        // reads back.
        val config = CaocConfig.Builder.create().get()
        val intent = Intent(RuntimeEnvironment.getApplication(), ErrorActivity::class.java)
            .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config)
        val error = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
        // Confirms the config is readable from the intent, so the screen has one to use.
        assertNotNull(CustomActivityOnCrash.getConfigFromIntent(error.intent))
        // The crash library ends the process with System.exit after starting the restart activity: keep the test's JVM.
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission check passes, so only exit is blocked.
            override fun checkPermission(perm: java.security.Permission) {}
            // Exit throws instead. The exception comes out of performClick and is caught below.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            error.findViewById<android.view.View>(R.id.error_restart).performClick()
        } catch (expected: SecurityException) {
        } finally {
            // The manager is removed in finally, so later tests run without it.
            System.setSecurityManager(null)
        }
        // The restart activity was started before exit was tried, so it is on the started list.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, next.component!!.className)
    }
}
