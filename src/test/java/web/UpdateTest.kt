package web

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.login.LoginSteps
import com.mivator.channel.app.ui.activity.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * App update: the login screen asks the server for updates after the start; the dialog, normal and forced (also
 * after the phone turns); the download from the server shows progress and ends in the installer, also when the phone
 * turns meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    private val server get() = channelServer.server

    @Before
    fun newProcess() {
        LoginSteps.loggedOut()
        // The login screen checks for updates once per process; each test's app is a new process.
        LoginActivity::class.java.getDeclaredField("updateChecked").apply { isAccessible = true }.setBoolean(null, false)
    }

    @After
    fun withdraw() = server.withdrawUpdates()

    /** Publishes [version] and starts the app; returns once the login screen shows the update dialog. */
    private fun startWithUpdate(version: String, forceType: Int, apk: ByteArray = ByteArray(10)): Phone {
        server.publishUpdate(version, forceType, "修复问题\n新功能", apk)
        return Phone().start().until { current is LoginActivity && dialog(this) != null }
    }

    private fun dialog(phone: Phone) =
        (phone.current as FragmentActivity).supportFragmentManager.findFragmentByTag("UpdateDialog") as DialogFragment?

    @Test
    fun cancellingANormalUpdateClosesTheDialogForToday() {
        val phone = startWithUpdate("90.0.1", forceType = 1)
        val cancel = dialog(phone)!!.requireView().findViewById<View>(R.id.tv_update_cancel)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()
        phone.run(100)
        assertNull(dialog(phone))
        assertTrue(phone.current is LoginActivity)
        assertEquals("90.0.1", ConfigCacheUtil.getAppUpdateInfo()!!.buildVersion)
    }

    @Test
    fun aForcedUpdateCannotBeCancelledAlsoAfterThePhoneTurns() {
        val phone = startWithUpdate("90.0.2", forceType = 2)
        for (turned in listOf(false, true)) {
            if (turned) phone.rotate()
            val d = dialog(phone)!!
            assertEquals(View.GONE, d.requireView().findViewById<View>(R.id.tv_update_cancel).visibility)
            assertFalse(d.isCancelable)
        }
    }

    @Test
    fun theDownloadShowsProgressAndEndsInTheInstaller() = downloadEndsInTheInstaller("90.0.3", turning = false)

    @Test
    fun theDownloadEndsInTheInstallerAlsoWhenThePhoneTurns() = downloadEndsInTheInstaller("90.0.4", turning = true)

    private fun downloadEndsInTheInstaller(version: String, turning: Boolean) {
        val phone = startWithUpdate(version, forceType = 1, apk = ByteArray(200_000) { (it % 251).toByte() })
        dialog(phone)!!.requireView().findViewById<View>(R.id.tv_update_submit).performClick()
        assertEquals(View.VISIBLE, dialog(phone)!!.requireView().findViewById<View>(R.id.pbar_update).visibility)
        assertEquals(View.GONE, dialog(phone)!!.requireView().findViewById<View>(R.id.iv_bg_top).visibility)
        if (turning) phone.rotate()
        var install: Intent? = null
        TestServer.waitFor(15000) {
            // (the turn lets the app run: the phone opens what it started meanwhile)
            install = shadowOf(phone.app).nextStartedActivity ?: phone.outside.lastOrNull() ?: install
            install != null
        }
        assertNotNull(install)
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertTrue(install!!.data.toString().startsWith("content://com.mivator.channel.app.provider/"))
        // the dialog that the system built again after the turn is not the one that downloads
        if (!turning) assertNull(dialog(phone))
    }
}
