/*
 * Exercises ConfigCacheUtil against Robolectric's real SharedPreferences with a plain Application.
 * setUp installs that application in BaseApplication and empties both the app and the user
 * preference files, so every test starts from defaults. The checks write through one accessor form
 * and read through another, static getter against instance property, to show both reach the same
 * stored value. Some tests also write raw preference keys directly, to show how stored and
 * in-memory values combine.
 */
package com.mivator.channel.app.constant

import android.app.Application
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.HistoryUserSubjectModel
import com.mivator.channel.app.data.model.RouterModel
import com.mivator.channel.app.data.model.SwitchInfo
import com.mivator.channel.jlibrary.base.app.BaseApplication
import com.mivator.channel.jlibrary.utils.data.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Settings ConfigCacheUtil keeps in SharedPreferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigCacheUtilTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Set first, so the ConfigCacheUtil calls below, the clears included, run against this
        // test's application.
        BaseApplication.app = app
        BaseApplication.appContext = app
        ConfigCacheUtil.getSpUtil().clear(SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
        ConfigCacheUtil.getSpUtil().clear(SpUtil.SpFileNameEnum.SP_FILE_NAME_USER)
    }

    @Test
    fun protocolAgreementIsStored() {
        assertFalse(ConfigCacheUtil.isAgreeProtocol())
        ConfigCacheUtil.setAgreeProtocol(true)
        assertTrue(ConfigCacheUtil.isAgreeProtocol())
        // kept in the app file, which logout does not clear
        ConfigCacheUtil.getSpUtil().clear(SpUtil.SpFileNameEnum.SP_FILE_NAME_USER)
        assertTrue(ConfigCacheUtil.isAgreeProtocol())
    }

    @Test
    fun privacyPolicyDefaultsToZero() {
        assertEquals("0", ConfigCacheUtil.getPrivacyPolicy())
        // An empty stored value still reads as the default "0", not as an empty string.
        ConfigCacheUtil.getSpUtil().putData("SP_KEY_PRIVACY_POLICY", "", SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
        assertEquals("0", ConfigCacheUtil.getPrivacyPolicy())
        ConfigCacheUtil.getSpUtil().putData("SP_KEY_PRIVACY_POLICY", "1", SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
        // The instance property reads the same stored value as the static getter.
        assertEquals("1", ConfigCacheUtil.instance.privacyPolicy)
    }

    @Test
    fun routerListFallsBackToStorage() {
        ConfigCacheUtil.setRouterList(arrayListOf(RouterModel(name = "首页", path = "/home")))
        assertEquals("/home", ConfigCacheUtil.getRouterList()!![0].path)
        // an empty list in memory is answered from storage
        ConfigCacheUtil.setRouterList(arrayListOf())
        // Written without a file argument and still read back, so the default file is where the
        // router list is looked up when memory holds an empty list.
        ConfigCacheUtil.getSpUtil().putData("SP_KEY_ROUTER_LIST", """[{"name":"消息","path":"/msg"}]""")
        assertEquals("消息", ConfigCacheUtil.routerList!![0].name)
    }

    @Test
    fun permissionsAndPushTargetsRoundTrip() {
        ConfigCacheUtil.setPermissionList(arrayListOf("build-store:home"))
        assertEquals(listOf("build-store:home"), ConfigCacheUtil.permissionList)

        // Set through the instance property and read through the static getter, so both ends share
        // one store.
        ConfigCacheUtil.instance.pushTargetMap = mapOf(3L to "https://h5.example/#/msg")
        assertEquals("https://h5.example/#/msg", ConfigCacheUtil.getPushTargetMap()[3L])
    }

    @Test
    fun globalConfigDefaultsWhenNothingStored() {
        // With nothing stored, the getter answers a default SwitchInfo, compared by equality.
        assertEquals(SwitchInfo(), ConfigCacheUtil.getAppGlobalConfig())
        ConfigCacheUtil.instance.appGlobalConfig = SwitchInfo(showUi = true, loginButtonName = "加盟")
        assertTrue(ConfigCacheUtil.getAppGlobalConfig().showUi)
        // getAppConfig reads the same settings that were set as the global config.
        assertEquals("加盟", ConfigCacheUtil.getAppConfig().loginButtonName)
    }

    @Test
    fun oneStoredSubjectPerAccount() {
        ConfigCacheUtil.saveUserSubject(HistoryUserSubjectModel("a"))
        ConfigCacheUtil.saveUserSubject(HistoryUserSubjectModel("b"))
        // Saving an account again moves it to the end instead of adding a copy: a, b, a leaves b
        // then a, and the current subject is the last one saved.
        ConfigCacheUtil.saveUserSubject(HistoryUserSubjectModel("a"))
        val list = ConfigCacheUtil.getUserSubjectList()
        assertEquals(listOf("b", "a"), list.map { it.account })
        assertEquals("a", ConfigCacheUtil.getCurrentUserSubject().account)
    }
}
