/*
 * Covers the three outcomes of a phone login, chosen by the number of subjects the server user
 * has. Two subjects lead to SubjectActivity, one goes straight to MainActivity, and none returns
 * to LoginActivity with a toast. Each test adds its own user under a fixed number, after loggedOut
 * has reset the shared state.
 */
package com.mivator.channel.app.login

import android.widget.ListView
import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.login.LoginActivity
import com.mivator.channel.app.ui.activity.shop.SubjectActivity
import com.mivator.channel.app.utils.UserHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** After login, several subjects are offered for choice, one is taken as is, none ends the login. */
@RunWith(RobolectricTestRunner::class)
class SubjectChoiceTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    private val server get() = channelServer.server

    @Before
    fun loggedOut() = LoginSteps.loggedOut()

    @Test
    fun severalSubjectsAreListedAndAPickSwitchesToItAndOpensTheMainScreen() {
        server.addUser("13900000031",
            Subject(31, 3101, "甲公司", "张三", listOf(1)).shop(3111, "甲一店", 1),
            Subject(32, 3201, "乙公司", "张三", listOf(1)).shop(3211, "乙一店", 1))
        // Waits for both subject names, not just the screen, so the list is filled before it is
        // read.
        val phone = LoginSteps.logIn(server, "13900000031")
            .until { current is SubjectActivity && texts().containsAll(listOf("甲公司", "乙公司")) }

        val list = (phone.current as SubjectActivity).mDatabind.includeListview.lvList
        // The row is found by its model's name, so the order in which the server lists subjects
        // does not matter.
        val pick = (0 until list.count).first { (list.adapter.getItem(it) as ChannelSubjectModel).name == "乙公司" }
        // performItemClick with a null view runs the list's item listener as a tap would.
        list.performItemClick(null, pick, list.adapter.getItemId(pick))
        phone.until(15000) { current is MainActivity }
        // 3201 is the second Subject's second argument, which the server must now hold as current.
        assertEquals(3201L, server.currentSubject("13900000031"))
    }

    @Test
    fun oneSubjectGoesStraightToTheMainScreen() {
        server.addUser("13900000032", Subject(33, 3301, "丙公司", "李四", listOf(1)).shop(3311, "丙一店", 1))
        LoginSteps.logIn(server, "13900000032").until(15000) { current is MainActivity }
    }

    @Test
    fun noSubjectSaysSoAndReturnsToLogin() {
        server.addUser("13900000033")
        LoginSteps.logIn(server, "13900000033")
            .until { current is LoginActivity && ShadowToast.getTextOfLatestToast() == "当前账号下无有效商户主体" }
        // An empty token shows that the unfinished login was cleared.
        assertTrue(UserHelper.getToken().isEmpty())
    }
}
