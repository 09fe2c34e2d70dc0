/*
 * Covers features beyond plain chat: QR codes built and read back for adding a user, keyword
 * search over stored messages grouped by conversation, and friend remarks plus the group lifecycle
 * through the HTTP helpers. The search test fills MessagesProvider directly with hand-built
 * ChatMessage objects and clears it afterwards, so it needs no server. The group test needs a real
 * friendship set up first and checks each server call's string return code.
 */
package com.mivator.channel.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.mivator.channel.app.im.logic.search.model.MsgDetailContentDTO;
import com.mivator.channel.app.im.logic.search.model.MsgSummaryContentDTO;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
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
import unnamed.ChatMessageAdapter;
import unnamed.GiftHttpApi;
import unnamed.ImClient;
import unnamed.ImCommandSender;
import unnamed.MessagesProvider;
import unnamed.QRCodeUtils;
import unnamed.QRSchemeParser;
import unnamed.SearchIndexer;

/** Friends, groups, local message search and QR codes against the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImSocialTest extends ImTestSupport {

    @Test
    public void userQrCodeIsReadBackAndForeignQrIsNotAUserOrGroup() {
        // The content joins a scheme prefix and a parameter, and parse splits it back into exactly
        // those two parts.
        String content = QRSchemeParser.buildQRContent("demo://add_user/", "400123");
        // The bitmap is decoded again with parseQRCode, so the round trip shows the content
        // survives encoding unchanged.
        Bitmap qr = QRCodeUtils.createQRCode(content, 300, null);
        assertNotNull(qr);
        String read = QRCodeUtils.parseQRCode(qr);
        assertEquals(content, read);
        QRSchemeParser.ParseResult r = QRSchemeParser.parse(read);
        assertEquals("demo://add_user/", r.getScheme());
        assertEquals("400123", r.getParam());
        assertTrue(QRSchemeParser.isUserOrGroupScheme(r.getScheme()));

        // A web link parses to a scheme that is neither user nor group, and plain text yields no
        // scheme at all.
        QRSchemeParser.ParseResult other = QRSchemeParser.parse("https://example.com/page");
        assertFalse(QRSchemeParser.isUserOrGroupScheme(other.getScheme()));
        assertNull(QRSchemeParser.parse("just text").getScheme());
    }

    @Test
    public void messageHistoryIsSearchedPerConversation() {
        MessagesProvider p = ChatManager.getInstance().getMessagesProvider();
        // The provider is shared engine state, so it is cleared before and after the test to keep
        // other messages out of the counts.
        p.clear();
        p.add(msg("f1", "u1", false, "Hello there", 1000));
        p.add(msg("f2", "u1", false, "say HELLO again", 2000));
        p.add(msg("f3", "g1", true, "hello group", 3000));
        p.add(msg("f4", "u2", false, "nothing here", 4000));

        // Matching ignores case. "Hello there", "say HELLO again" and "hello group" match, and
        // "nothing here" does not. That gives two conversations: u1 with two hits and g1 with one.
        List<MsgSummaryContentDTO> all = SearchIndexer.getInstance(context).search("hello", 0);
        assertEquals(2, all.size());
        // g1 comes first, since its match at date 3000 is newer than u1's latest at 2000. Its fp
        // is its only match, f3.
        assertEquals("g1", all.get(0).getDataId());
        assertEquals(MsgSummaryContentDTO.CHAT_TYPE_GROUP, all.get(0).getChatType());
        assertEquals(1, all.get(0).getResultCount());
        assertEquals("f3", all.get(0).getFp());
        assertEquals(2, all.get(1).getResultCount());
        // Passing 1 instead of 0 as the second argument narrows the result to a single
        // conversation.
        assertEquals(1, SearchIndexer.getInstance(context).search("hello", 1).size());

        // Within one friend conversation, matches are listed newest first: f2 (date 2000) before
        // f1 (date 1000).
        List<MsgDetailContentDTO> inU1 = ChatMessageAdapter.getInstance(context)
                .searchMessages(MsgSummaryContentDTO.CHAT_TYPE_FRIEND, "u1", "hello");
        assertEquals(2, inU1.size());
        assertEquals("f2", inU1.get(0).getFp());
        p.clear();
    }

    @Test
    public void remarkGroupRenameMembersAndOwnerTransfer() throws Exception {
        String aMail = uniqueMail("a"), bMail = uniqueMail("b");
        String aUid = register("Alice", aMail, "pa"), bUid = register("Bob", bMail, "pb");
        assertTrue(ChatManager.getInstance().login(context, aMail, "pa").isSuccess());
        ImClient bob = connect(bMail, "pb");
        CMDBody4AddFriendRequest req = new CMDBody4AddFriendRequest();
        req.localUserUid = aUid;
        req.friendUserUid = bUid;
        assertEquals(0, ImCommandSender.sendAddFriendRequest(context, req));
        assertEquals(0, bob.sendCommand("agreeFriend", new CMDBody4ProcessFriendRequest(bUid, aUid)));

        // remark
        assertEquals("1", GiftHttpApi.updateFriendRemark(aUid, bUid, "Bobby").getReturnValue());
        RosterElementEntity b = GiftHttpApi.parseRosterElement((String) GiftHttpApi.queryFriendInfo(false, null, bUid).getReturnValue());
        assertEquals("Bobby", b.getFriendRemark());

        // group: create with Bob, rename, remove Bob, add him back, transfer to him
        GroupMemberEntity bm = new GroupMemberEntity();
        bm.setUser_uid(bUid);
        bm.setNickname("Bob");
        ArrayList<GroupMemberEntity> members = new ArrayList<>();
        members.add(bm);
        // createGroup takes the creator's uid and nickname plus the initial members, and
        // parseCreateResult yields the new group entity.
        GroupEntity g = GiftHttpApi.parseCreateResult((String) GiftHttpApi.createGroup(aUid, "Alice", members).getReturnValue());
        assertNotNull(g);
        GroupEntity renamed = GiftHttpApi.parseGroupInfo((String) GiftHttpApi.updateGroupName(aUid, g.getGroup_id(), "Team").getReturnValue());
        assertEquals("Team", renamed.getG_name());
        // A member who is not the owner cannot rename the group.
        assertFalse(GiftHttpApi.updateGroupName(bUid, g.getGroup_id(), "Bob's").isSuccess());
        assertEquals("1", GiftHttpApi.removeGroupMembers(aUid, "Alice", g.getGroup_id(), members).getReturnValue());
        // Codes trace the transfer rules. Transferring to a removed member gives "3". After he is
        // added back, the transfer gives "1". Repeating it once he is already owner gives "2".
        assertEquals("3", GiftHttpApi.transferGroupOwner(aUid, g.getGroup_id(), bUid, "Bob").getReturnValue());
        assertEquals("1", GiftHttpApi.updateGroupMembers("0", aUid, "Alice", g.getGroup_id(), members).getReturnValue());
        assertEquals("1", GiftHttpApi.transferGroupOwner(aUid, g.getGroup_id(), bUid, "Bob").getReturnValue());
        assertEquals("2", GiftHttpApi.transferGroupOwner(aUid, g.getGroup_id(), bUid, "Bob").getReturnValue());
        // only the (new) owner dismisses the group
        assertFalse(GiftHttpApi.dismissGroup(aUid, g.getGroup_id()).isSuccess());
        assertEquals("1", GiftHttpApi.dismissGroup(bUid, g.getGroup_id()).getReturnValue());
        assertNull(GiftHttpApi.queryGroupInfo(g.getGroup_id(), aUid).getReturnValue());

        // delete the friend
        assertEquals("1", GiftHttpApi.deleteFriend(aUid, bUid).getReturnValue());
        assertTrue(GiftHttpApi.parseRosterList((String) GiftHttpApi.queryFriends(aUid).getReturnValue()).isEmpty());
        bob.logout();
    }

    /**
     * Sets fingerprint, conversation, group flag, text and date, and senderId reuses the chat id.
     */
    private static MessagesProvider.ChatMessage msg(String fp, String chatId, boolean group, String text, long date) {
        MessagesProvider.ChatMessage m = new MessagesProvider.ChatMessage();
        m.fingerPrint = fp;
        m.chatId = chatId;
        m.group = group;
        m.senderId = chatId;
        m.text = text;
        m.date = date;
        return m;
    }
}
