package web

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.AppUpdateInfoModel
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.UpdateDialogUtil
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * App update (issue 7): the update dialog, normal and forced; the download ends in the installer.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val host = Robolectric.buildActivity(BridgeHostActivity::class.java).setup().get()

    private fun show(forceType: Int, address: String = "") {
        UpdateDialogUtil.showUpdateDialog(host, arrayListOf(
            AppUpdateInfoModel(forceType = forceType, msg = "修复问题\n新功能", buildVersion = "2.0.0", address = address)
        ), true)
        ShadowLooper.idleMainLooper()
    }

    private fun dialog() = host.supportFragmentManager.findFragmentByTag("UpdateDialog") as DialogFragment?

    @Test
    fun cancellingANormalUpdateClosesTheDialogForToday() {
        show(forceType = 1)
        val view = dialog()!!.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_update_cancel).visibility)
        view.findViewById<View>(R.id.tv_update_cancel).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(dialog())
        assertEquals("2.0.0", ConfigCacheUtil.getAppUpdateInfo()!!.buildVersion)
    }

    @Test
    fun aForcedUpdateCannotBeCancelled() {
        show(forceType = 2)
        val d = dialog()!!
        assertEquals(View.GONE, d.requireView().findViewById<View>(R.id.tv_update_cancel).visibility)
        assertFalse(d.isCancelable)
    }

    @Test
    fun theDownloadShowsProgressAndEndsInTheInstaller() {
        val apk = ByteArray(200_000) { (it % 251).toByte() }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/app.apk") { ex ->
            ex.responseHeaders.set("Content-Type", "application/vnd.android.package-archive")
            ex.sendResponseHeaders(200, apk.size.toLong())
            ex.responseBody.use { it.write(apk) }
        }
        server.start()
        try {
            show(forceType = 1, address = "http://127.0.0.1:${server.address.port}/app.apk")
            dialog()!!.requireView().findViewById<View>(R.id.tv_update_submit).performClick()
            assertEquals(View.VISIBLE, dialog()!!.requireView().findViewById<View>(R.id.pbar_update).visibility)
            var install: Intent? = null
            TestServer.waitFor(15000) {
                install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: install
                install != null
            }
            assertNotNull(install)
            assertEquals(Intent.ACTION_VIEW, install!!.action)
            assertEquals("application/vnd.android.package-archive", install!!.type)
            assertTrue(install!!.data.toString().startsWith("content://com.mivator.channel.app.provider/"))
            assertNull(dialog())
        } finally {
            server.stop(0)
        }
    }
}
