package com.mivator.channel.app.im.start

import androidx.fragment.app.FragmentActivity
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.logic.search.SearchMainActivity
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.ui.fragment.contact.ContactFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ChatManager

/** The channel app's contacts page (ContactFragment): its search and add open their pages once IM is logged in. */
@RunWith(RobolectricTestRunner::class)
class ImChannelContactTest {
    @After
    fun logOut() = ChatManager.getInstance().stop()

    private fun contactPage(): ContactFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = ContactFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    @Test
    fun searchAndAddOpenTheirPagesOnceImIsLoggedIn() {
        val mail = ImSteps.newUser("Ann")
        val page = contactPage()
        val started = shadowOf(RuntimeEnvironment.getApplication())
        started.clearNextStartedActivities()
        page.ContactClickProxy().search()
        assertEquals("请先登录IM后再试", ShadowToast.getTextOfLatestToast())
        assertEquals(null, started.nextStartedActivity)

        ImSteps.logIn(ImSteps.start(), mail)
        started.clearNextStartedActivities()
        page.ContactClickProxy().search()
        assertEquals(SearchMainActivity::class.java.name, started.nextStartedActivity.component!!.className)
        page.ContactClickProxy().addContact()
        val add = started.nextStartedActivity
        assertEquals(X5WebActivity::class.java.name, add.component!!.className)
        val extras = add.extras!!.keySet().map { add.extras!!.get(it).toString() }
        assertTrue(extras.toString(), extras.any { it.endsWith("/#/address-book/out-contact/search") })
    }
}
