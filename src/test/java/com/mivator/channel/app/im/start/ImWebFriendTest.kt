/*
 * Drives a real IM exchange. Bob, connected by a plain client from ImTestSupport, sends Ann an
 * add-friend command. Ann then logs in on the phone, and an H5 page hosted in BridgeHostActivity
 * calls the bridge method that agrees. The test waits until Bob is in ChatManager's roster, and
 * the @After hook stops the shared session.
 */
package com.mivator.channel.app.im.start

import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ChatManager
import web.BridgeHostActivity
import web.BridgePage

/** An H5 page of the channel app agrees to a friend request once IM is logged in: the IM command reaches the server. */
@RunWith(RobolectricTestRunner::class)
class ImWebFriendTest {
    @After
    fun logOut() = ChatManager.getInstance().stop()

    @Test
    fun thePageAgreesToAFriendRequestOverTheImConnection() {
        ImSteps.server()
        val annMail = ImTestSupport.uniqueMail("Ann")
        val bobMail = ImTestSupport.uniqueMail("Bob")
        val ann = ImTestSupport.register("Ann", annMail, "secret1")
        val bob = ImTestSupport.register("Bob", bobMail, "secret1")
        val bobClient = ImTestSupport.connect(bobMail, "secret1")
        // A sendCommand result of 0 is taken as the command being accepted, and the request has to
        // exist before Ann can agree to it.
        assertEquals(0, bobClient.sendCommand("addFriend", CMDBody4AddFriendRequest().apply { localUserUid = bob; friendUserUid = ann }))
        ImSteps.logIn(ImSteps.start(), annMail)

        val page = BridgePage(Robolectric.buildActivity(BridgeHostActivity::class.java).setup().get().web)
        // The page's call is given 10000 ms to answer, and the answer is JSON whose resultCode
        // must be 0.
        val answer = page.ask("imAgreeFriendRequest", """{"userUid":"$bob"}""", 10000)
        assertEquals(0, JSONObject(answer!!).getInt("resultCode"))
        // The roster fills asynchronously after the agreement, so it is polled by name before it
        // is asserted.
        ImTestSupport.waitUntil("Bob in Ann's contacts") { ChatManager.getInstance().rosterProvider.get(bob) != null }
        assertNotNull(ChatManager.getInstance().rosterProvider.get(bob))
        bobClient.logout()
    }
}
