/*
 * Checks that a login loads the friend roster with each friend's online state, and that the
 * contacts view model turns that roster into letter-grouped rows. Friendships are set up
 * beforehand over separate ImClient connections, and then the ChatManager engine logs in as the
 * first user. A friend who stays connected shows as online, and logging that friend out later
 * flips the state over the live connection.
 */
package com.mivator.channel.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivator.channel.app.im.logic.contact.viewmodel.FriendsViewModel;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest;
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatManager;
import unnamed.FriendItem;
import unnamed.ImClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImContactsTest extends ImTestSupport {

    @Test
    public void contactsListIsLoadedAtLoginWithOnlineState() throws Exception {
        String aMail = uniqueMail("a"), bMail = uniqueMail("b"), cMail = uniqueMail("c");
        String aUid = register("Alice", aMail, "pa");
        String bUid = register("Bob", bMail, "pb");
        String cUid = register("Carol", cMail, "pc");
        // Bob and Carol each ask Alice, Alice agrees on her own connection.
        ImClient alice = connect(aMail, "pa");
        // Each entry holds one requester's mail, password and uid. The requester sends addFriend
        // to aUid, then aUid agrees on her own connection; 0 means the command succeeded.
        for (String[] other : new String[][]{{bMail, "pb", bUid}, {cMail, "pc", cUid}}) {
            ImClient c = connect(other[0], other[1]);
            CMDBody4AddFriendRequest req = new CMDBody4AddFriendRequest();
            req.localUserUid = other[2];
            req.friendUserUid = aUid;
            assertEquals(0, c.sendCommand("addFriend", req));
            assertEquals(0, alice.sendCommand("agreeFriend", new CMDBody4ProcessFriendRequest(aUid, other[2])));
            c.logout();
        }
        // Her extra connection closes before the engine logs in as her, and only bMail reconnects,
        // so cUid must show as offline.
        alice.logout();
        ImClient bob = connect(bMail, "pb");

        assertTrue(ChatManager.getInstance().login(context, aMail, "pa").isSuccess());
        ArrayList<RosterElementEntity> friends = ChatManager.getInstance().getFriendList();
        assertEquals(2, friends.size());
        RosterElementEntity b = ChatManager.getInstance().getRosterProvider().get(bUid);
        assertEquals("Bob", b.getNickname());
        assertTrue(b.isOnline());
        assertTrue(!ChatManager.getInstance().getRosterProvider().get(cUid).isOnline());

        // The contacts screen's rows: sorted by index letter, each letter group headed once.
        FriendsViewModel contacts = new FriendsViewModel();
        // reloadFriendsData fills the friendsData LiveData asynchronously, so the test waits for a
        // non-null value.
        contacts.reloadFriendsData();
        waitUntil("contact rows", () -> contacts.friendsData.getValue() != null);
        List<FriendItem> rows = contacts.friendsData.getValue();
        // Rows follow the index letter, so "B" comes before "C", and the first row is bUid's.
        assertEquals(bUid, rows.get(0).getUser().getUser_uid());
        assertEquals("B", rows.get(0).getCategory());
        assertEquals("C", rows.get(1).getCategory());
        // A positive friends-loaded time in the data wrapper marks a finished load, and the test
        // waits for it before changing presence.
        waitUntil("load finished", () -> ChatManager.getInstance().getDataWrapper().getFriendsLoadedTime() > 0);

        bob.logout();
        // The offline state arrives asynchronously from the server, so the roster entry is polled
        // until it changes.
        waitUntil("Bob offline", () -> !ChatManager.getInstance().getRosterProvider().get(bUid).isOnline());
    }
}
