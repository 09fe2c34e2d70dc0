/*
 * Checks that an uncaught exception on the main thread lands on ErrorActivity, and that its
 * restart button starts LauncherActivity again. Before each test, the crash library's handler is
 * installed by hand. A SecurityManager is then put in place whose exit check throws ProcessEnd, so
 * the library's call to end the process only unwinds back to ending. restore removes the
 * SecurityManager and puts back the default handler that was present when the test instance was
 * created.
 */
package web

import android.os.Looper
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.login.LoginSteps
import com.mivator.channel.app.ui.activity.basic.ErrorActivity
import com.mivator.channel.app.ui.activity.basic.LauncherActivity
import com.mivator.channel.app.ui.activity.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Permission

/** The crash screen: an uncaught exception on the main thread opens ErrorActivity; restart starts the app again. */
@RunWith(RobolectricTestRunner::class)
class CrashScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read when the test instance is built, before freshProcess replaces the handler, so restore
     * can put it back.
     */
    private val before = Thread.getDefaultUncaughtExceptionHandler()

    /** The crash library ends the process after its work (System.exit): here that only ends the call. */
    private class ProcessEnd : SecurityException()

    @Before
    fun freshProcess() {
        LoginSteps.loggedOut()
        // On a phone the crash library's start-up provider (from its AAR manifest) installs its handler in each new
        // process. It is not merged into this manifest: in the test JVM its handler would end the whole JVM
        // (System.exit) on any stray exception of any later test. So this test does the provider's call itself.
        Thread.setDefaultUncaughtExceptionHandler(null)
        // The default handler was cleared just before, so the handler installed here is the one
        // the test later fetches and calls.
        CustomActivityOnCrash.install(app)
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            // Allowing every other permission keeps the rest of the test running; only exit is
            // refused.
            override fun checkPermission(perm: Permission?) {}
            override fun checkExit(status: Int) = throw ProcessEnd()
        })
    }

    @After
    fun restore() {
        @Suppress("DEPRECATION")
        System.setSecurityManager(null)
        Thread.setDefaultUncaughtExceptionHandler(before)
    }

    /**
     * Swallows only ProcessEnd; any other exception still fails the test.
     */
    private fun ending(block: () -> Unit) = try {
        block()
    } catch (_: ProcessEnd) {
    }

    @Test
    fun aCrashOnTheMainThreadOpensTheErrorScreenAndRestartStartsTheAppAgain() {
        val phone = Phone().start().until { current is LoginActivity }
        // Calls the installed handler directly with the main looper's thread, as the runtime would
        // on an uncaught crash.
        ending {
            Thread.getDefaultUncaughtExceptionHandler()!!
                .uncaughtException(Looper.getMainLooper().thread, IllegalStateException("boom"))
        }
        // Running the phone lets the ErrorActivity started by the handler become the current
        // screen.
        phone.run(100)
        val error = phone.current as ErrorActivity
        assertNotNull(CustomActivityOnCrash.getConfigFromIntent(error.intent))

        ending { error.findViewById<android.view.View>(R.id.error_restart).performClick() }
        // peek leaves the started intent queued, so phone.run can still start LauncherActivity and
        // reach the login screen.
        assertEquals(LauncherActivity::class.java.name, shadowOf(app).peekNextStartedActivity().component!!.className)
        phone.run().until { current is LoginActivity }
    }
}
