/*
 * Sends a text each way between the ChatManager engine and a second user's ImClient, then checks
 * content, sender, delivery receipt and unread count. Both directions land in one MessagesProvider
 * list keyed by the peer uid.
 */
package com.mivator.channel.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ChatManager;
import unnamed.ImClient;
import unnamed.MessagesProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImMessageTest extends ImTestSupport {

    @Test
    public void messagesAreDeliveredBothWaysWithReceipts() throws Exception {
        String aMail = uniqueMail("a"), bMail = uniqueMail("b");
        String aUid = register("Alice", aMail, "pa"), bUid = register("Bob", bMail, "pb");
        assertTrue(ChatManager.getInstance().login(context, aMail, "pa").isSuccess());
        ImClient bob = connect(bMail, "pb");
        List<JsonObject> bobGot = new CopyOnWriteArrayList<>();
        bob.setEventObserver((o, arg) -> {
            if (((JsonObject) arg).get("t").getAsString().equals("msg")) bobGot.add((JsonObject) arg);
        });

        MessagesProvider messages = ChatManager.getInstance().getMessagesProvider();
        // A true return only means the send was accepted; arrival and the receipt are awaited
        // separately.
        assertTrue(ChatManager.getInstance().sendMessage(bUid, false, 0, "hello Bob", "fp-1"));
        waitUntil("Bob gets it", () -> bobGot.size() == 1);
        assertEquals("hello Bob", bobGot.get(0).get("content").getAsString());
        assertEquals(aUid, bobGot.get(0).get("from").getAsString());
        // The status turns to delivered once the receiver's receipt reaches the sender.
        waitUntil("receipt at Alice", () -> messages.getMessages(bUid).get(0).status == MessagesProvider.STATUS_DELIVERED);

        assertTrue(bob.sendMessage(aUid, false, 0, "hi Alice", "fp-2"));
        // The incoming reply joins the same bUid conversation as the second entry, after the sent
        // one.
        waitUntil("Alice gets it", () -> messages.getMessages(bUid).size() == 2);
        MessagesProvider.ChatMessage in = messages.getMessages(bUid).get(1);
        assertEquals("hi Alice", in.text);
        // senderDisplayName comes from the sender's registered nickname, and the unread count
        // covers only the incoming message.
        assertEquals("Bob", in.senderDisplayName);
        assertEquals(1, messages.getUnreadCount(bUid));
        bob.logout();
    }
}
