/*
 * Checks the 'more' tab's version button twice against the IM server. First the installed 1.0(1)
 * is reported as the latest version. Then a client file with a higher number is posted to the
 * server's file endpoint, the button offers an update, and accepting it queues exactly one
 * DownloadManager request for that file's URL. The private helper posts raw bytes over
 * HttpURLConnection to the host named by the im.service.host system property.
 */
package com.mivator.channel.app.im.profile

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The version check on the IM 'more' tab: up to date, then a newer client at the server is offered and downloaded. */
@RunWith(RobolectricTestRunner::class)
class VersionCheckTest {

    @Test
    fun saysUpToDateThenOffersTheNewerClientForDownload() {
        val phone = ImSteps.start()
        ImSteps.logIn(phone, ImSteps.newUser("Val"))
        phone.find<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.main_bottom_nav_my
        // Waiting for the version label shows the tab has bound before the button is clicked.
        phone.until { texts().contains("1.0(1)") }.click(R.id.main_more_settings_currentVersionBtn)
        phone.until { texts().contains(app.getString(R.string.main_more_version_check_is_latest)) }
        phone.tap((phone.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

        // The file name carries a number above the installed build; the 2048 zero bytes of the
        // body are never inspected.
        publish("client-999999.apk", ByteArray(2048))
        phone.run().click(R.id.main_more_settings_currentVersionBtn)
        phone.until { texts().contains(app.getString(R.string.login_form_have_latest_version)) }
        phone.tap((phone.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        phone.run()
        // Robolectric's shadow DownloadManager records enqueued requests instead of downloading,
        // so the count and URI can be read back.
        val downloads = shadowOf(phone.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals(System.getProperty("im.service.host") + "appchat/file/client-999999.apk",
            shadowOf(downloads.getRequest(0)).uri.toString())
    }

    /** Stores a file at the IM server, as its operators publish a client. */
    private fun publish(name: String, body: ByteArray) {
        // The path is appended to the property's value with no separator, so the value must end in
        // a slash for the URL to be well formed.
        val c = URL(System.getProperty("im.service.host") + "appchat/file/" + name).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(body) }
        // Any response other than HTTP 200 fails the test here, before the app is asked to check.
        assertEquals(200, c.responseCode)
    }
}
