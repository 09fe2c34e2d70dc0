package web

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.Phone
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.env.Env
import com.mivator.channel.app.main.MainSteps
import com.mivator.channel.app.main.page
import com.mivator.channel.app.ui.activity.login.LoginActivity
import com.mivator.channel.app.ui.activity.x5.X5DemoTabUrlsSetActivity
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.ui.activity.x5.X5WebDemoActivity
import com.mivator.channel.app.ui.activity.x5.X5WebDemoSetActivity
import com.mivator.channel.app.ui.fragment.home.HomeFragment
import com.mivator.channel.app.ui.fragment.notifications.NotificationsActivity
import com.mivator.channel.app.widget.x5.X5WebChromeClient
import com.mivator.channel.app.widget.x5.X5WebPreView
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.ChannelSession

/**
 * Web screens: a page's file chooser gets the picked file (also an older web core's), or one answer of nothing when the
 * picker returns no intent; a page opened to wait for a result refreshes the page under it; the messages screen shows its page; the
 * demo URLs saved in the debug settings open the demo page; the environment picked in the debug settings
 * holds after the app restarts.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageScreensTest {
    @get:Rule
    val channelServer = ChannelServerRule()

    /** The environment the tests run in: a switch made by a test is undone (the JVM keeps it). */
    private lateinit var env: Env

    @Before
    fun freshProcess() {
        WebSteps.freshProcess()
        WebSteps.onWifi(org.robolectric.RuntimeEnvironment.getApplication())
        env = ConfigCacheUtil.env
    }

    @After
    fun sameEnvironment() = ConfigCacheUtil.setEnv(env)

    private fun loginScreen() = Phone().start().until { current is LoginActivity }

    /**
     * A web page opens its file chooser for a PDF: the phone's document picker opens; [got] gets the page's answers.
     * [olderCore]: the web core asks for one file through openFileChooser, with the camera permission held.
     */
    private fun pageChoosesAFile(phone: Phone, got: MutableList<Array<Uri>?>, olderCore: Boolean = false): Intent {
        val page = WebSteps.openPage(phone)
        // the phone's document picker
        val picker = ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity")
        shadowOf(phone.app.packageManager).addActivityIfNotPresent(picker)
        shadowOf(phone.app.packageManager).addIntentFilterForActivity(picker, IntentFilter(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_OPENABLE); addDataType("*/*")
        })
        val inner = page.inner
        if (olderCore) {
            shadowOf(phone.app).grantPermissions(Manifest.permission.CAMERA)
            val screen = phone.current as X5WebActivity
            X5WebChromeClient(screen, screen).openFileChooser({ got.add(it?.let { uri -> arrayOf(uri) }) }, "application/pdf", "")
        } else shadowOf(inner).webChromeClient.onShowFileChooser(inner, ValueCallback { got.add(it) }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("application/pdf")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        })
        val request = shadowOf(phone.current).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        return request.intent
    }

    @Test
    fun thePagesFileChooserGetsTheFilePickedInThePhonesPicker() {
        val phone = loginScreen()
        for (olderCore in listOf(false, true)) {
            val got = ArrayList<Array<Uri>?>()
            val chooser = pageChoosesAFile(phone, got, olderCore)
            val file = Uri.parse("content://com.android.providers.downloads.documents/document/7")
            shadowOf(phone.current).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(file))
            ShadowLooper.idleMainLooper()
            assertArrayEquals(arrayOf(file), got.single())
        }
    }

    @Test
    fun aPickerReturningOkWithoutAnIntentAnswersThePageOnceWithNothing() {
        val phone = loginScreen()
        val got = ArrayList<Array<Uri>?>()
        val chooser = pageChoosesAFile(phone, got)
        shadowOf(phone.current).receiveResult(chooser, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Array<Uri>?>(null), got)
        assertNull(X5WebPreView.fileUploadCallbackArray)
    }

    @Test
    fun aPageOpenedForItsResultRefreshesThePageUnderIt() {
        val phone = loginScreen()
        val orders = WebSteps.openPage(phone)
        orders.ask("navigateTo", JSONObject().put("ta", "http://127.0.0.1:9/edit").put("ty", "h5")
            .put("params", """{"title":"编辑","waitBack":true}""").toString())
        phone.run(100)
        BridgePage((phone.current as X5WebDemoActivity).webView()).ask("closePage", """{"p":{"t":"saved"}}""")
        phone.run(100)
        assert(phone.current is X5WebActivity)
        val message = orders.lastMessage()
        assertEquals("refreshWeb", message.getString("handlerName"))
        assertEquals("saved", JSONObject(message.getString("data")).getString("data"))
    }

    @Test
    fun theMessagesScreenShowsTheMinePageAndMarksAllRead() {
        val phone = loginScreen()
        phone.current.startActivity(Intent(phone.current, NotificationsActivity::class.java))
        val screen = phone.run(100).current as NotificationsActivity
        val page = BridgePage(screen.webView())
        assertEquals(ChannelSession.getMineUrl(), shadowOf(page.inner).lastLoadedUrl)
        screen.mDatabind.tvStatus.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("msgAllRead", page.lastMessage().getString("handlerName"))
    }

    @Test
    fun theSavedDemoUrlOpensTheDemoPageFromTheMainScreen() {
        val settings = loginScreen()
        (settings.current as LoginActivity).mDatabind.tvNext.performLongClick()
        settings.run(100)
        assertEquals(X5WebDemoSetActivity::class.java, settings.current.javaClass)
        viewWithText(settings.current.window.decorView, "底部 Tab 地址设置")!!.performClick()
        settings.run(100)
        val urls = settings.current as X5DemoTabUrlsSetActivity
        (viewWithText(urls.window.decorView, "customUrl") as EditText).setText("http://127.0.0.1:9/custom")
        viewWithText(urls.window.decorView, "保存")!!.performClick()
        settings.run(100)
        assertEquals("http://127.0.0.1:9/custom", ConfigCacheUtil.x5DemoUrl!!.customUrl)

        // a new start of the app, logged in: the home page's title opens the demo page at the saved address
        WebSteps.freshProcess()
        MainSteps.loggedOut()
        channelServer.server.addUser("13900000061", Subject(61, 6101, "庚公司", "钱七", listOf(20)).shop(6111, "庚一店", 1))
        val phone = MainSteps.logIn(channelServer.server, "13900000061").until { page() is HomeFragment }
        (phone.page() as HomeFragment).mDatabind.toolbarContainer.titleView.performLongClick()
        val demo = phone.run(100).current as X5WebDemoActivity
        assertEquals("http://127.0.0.1:9/custom", shadowOf(demo.webView().view as WebView).lastLoadedUrl)
    }

    @Test
    fun theEnvironmentChosenOnTheDebugScreenHoldsAfterTheRestart() {
        val login = loginScreen()
        (login.current as LoginActivity).mDatabind.tvNext.performLongClick()
        login.run(100)
        val before = login.current
        viewWithText(before.window.decorView, "切换到正式环境")!!.performClick()
        // the app restarts at its launcher and comes back to the login screen, in the stored release environment
        val phone = login.run(100).until { current is LoginActivity && current !== before }
        assertEquals(Env.RELEASE, ConfigCacheUtil.getEnv())
        assertEquals(Env.RELEASE, ConfigCacheUtil.env)
        // which has no debug entry; the API still goes to the address the tests set
        (phone.current as LoginActivity).mDatabind.tvNext.performLongClick()
        phone.run(100)
        assertEquals(LoginActivity::class.java, phone.current.javaClass)
        assertEquals(System.getProperty(Env.BASE_URL_PROPERTY), ConfigCacheUtil.env.baseUrl)
    }

    private fun viewWithText(v: View, text: String): View? = when {
        v is TextView && (v.text.toString() == text || v.hint?.toString() == text) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { viewWithText(v.getChildAt(it), text) }
        else -> null
    }
}
