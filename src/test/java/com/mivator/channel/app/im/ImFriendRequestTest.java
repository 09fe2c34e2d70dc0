/*
 * Exercises the friend-request flow between the ChatManager engine and a second user on a raw
 * ImClient. A request sent from the client shows up in the engine's FriendReqProvider as unread.
 * Agreeing through ImCommandSender adds the roster entry, empties the request list and sends a
 * friend_added event to the requester, and a second agreement fails. The rejection path is checked
 * through the HTTP query helpers: neither a pending request nor a friendship remains.
 */
package com.mivator.channel.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest;
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ChatManager;
import unnamed.FriendReqProvider;
import unnamed.GiftHttpApi;
import unnamed.ImClient;
import unnamed.ImCommandSender;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImFriendRequestTest extends ImTestSupport {

    @Test
    public void requestIsReceivedAgreedAndBothBecomeFriends() throws Exception {
        String aMail = uniqueMail("a"), bMail = uniqueMail("b");
        String aUid = register("Alice", aMail, "pa"), bUid = register("Bob", bMail, "pb");
        assertTrue(ChatManager.getInstance().login(context, aMail, "pa").isSuccess());
        ImClient bob = connect(bMail, "pb");
        List<JsonObject> bobEvents = new CopyOnWriteArrayList<>();
        // All events are kept, not only messages, because the agreement notice arrives as a
        // friend_added event.
        bob.setEventObserver((o, arg) -> bobEvents.add((JsonObject) arg));

        // Bob asks Alice; Alice's engine counts it as an unread request.
        CMDBody4AddFriendRequest req = new CMDBody4AddFriendRequest();
        req.localUserUid = bUid;
        req.friendUserUid = aUid;
        req.desc = "hi, it's Bob";
        // sendCommand returns 0 on success, and the engine then counts the request as unread.
        assertEquals(0, bob.sendCommand("addFriend", req));
        FriendReqProvider reqs = ChatManager.getInstance().getDataWrapper().getFriendReqProvider();
        waitUntil("the request at Alice", () -> reqs.getUnreadCount() == 1);
        // The stored request carries the sender's uid, and the desc text comes back as
        // getFriendMoreDesc.
        assertEquals(bUid, reqs.getRequests().get(0).getUser_uid());
        assertEquals("hi, it's Bob", reqs.getRequests().get(0).getFriendMoreDesc());

        // Alice agrees: both sides get the other as a friend.
        assertEquals(0, ImCommandSender.sendAgreeFriendRequest(context, new CMDBody4ProcessFriendRequest(aUid, bUid)));
        waitUntil("Bob in Alice's roster", () -> ChatManager.getInstance().getRosterProvider().isFriend(bUid));
        // Agreeing removes the handled request from the provider's list.
        assertTrue(reqs.getRequests().isEmpty());
        waitUntil("Bob told", () -> bobEvents.stream().anyMatch(e -> e.get("t").getAsString().equals("friend_added")
                && e.getAsJsonObject("data").get("user_uid").getAsString().equals(aUid)));
        // Agreeing the same request twice is refused.
        assertTrue(ImCommandSender.sendAgreeFriendRequest(context, new CMDBody4ProcessFriendRequest(aUid, bUid)) != 0);
        bob.logout();
    }

    @Test
    public void rejectedRequestLeavesNoFriendship() throws Exception {
        String aMail = uniqueMail("a"), cMail = uniqueMail("c");
        String aUid = register("Alice", aMail, "pa"), cUid = register("Carol", cMail, "pc");
        assertTrue(ChatManager.getInstance().login(context, aMail, "pa").isSuccess());
        ImClient carol = connect(cMail, "pc");

        CMDBody4AddFriendRequest req = new CMDBody4AddFriendRequest();
        req.localUserUid = aUid;
        req.friendUserUid = cUid;
        // This time the engine sends the request from aUid to cUid, and cUid rejects it with her
        // own uid first.
        assertEquals(0, ImCommandSender.sendAddFriendRequest(context, req));
        assertEquals(0, carol.sendCommand("rejectFriend", new CMDBody4ProcessFriendRequest(cUid, aUid)));

        // An empty list from queryFriendReqs(cUid) shows the rejected request is gone on the
        // server. queryFriends(aUid) and the engine's friend list show that no friendship was
        // made.
        assertTrue(GiftHttpApi.parseRosterList((String) GiftHttpApi.queryFriendReqs(cUid).getReturnValue()).isEmpty());
        assertTrue(GiftHttpApi.parseRosterList((String) GiftHttpApi.queryFriends(aUid).getReturnValue()).isEmpty());
        assertTrue(ChatManager.getInstance().getFriendList().isEmpty());
        carol.logout();
    }
}
