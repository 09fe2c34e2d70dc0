/*
 * Drives friend-chat sending end to end against a local IM server. The logged-in engine's side
 * goes through ChatManager and the helper classes, and a second user on its own ImClient watches
 * what arrives. Received events are JsonObjects tagged by a "t" field and are collected in
 * thread-safe lists because they arrive off the test thread. waitUntil pumps the main looper until
 * delivery or status changes show up. The class also covers refused sends (blank text, no login)
 * and a chat-file upload and download round trip.
 */
package com.mivator.channel.app.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ChatFileTransfer;
import unnamed.ChatHistoryHelper;
import unnamed.ChatManager;
import unnamed.ImClient;
import unnamed.MessageRevokeHelper;
import unnamed.MessagesProvider;

/** Friend chat sending through the chat helpers: text with emoji, empty text, offline, revoke, chat files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImChatTest extends ImTestSupport {

    @Test
    public void textWithEmojiIsSentAndRevokedOnBothSides() throws Exception {
        String aMail = uniqueMail("a"), bMail = uniqueMail("b");
        register("Alice", aMail, "pa");
        String bUid = register("Bob", bMail, "pb");
        assertTrue(ChatManager.getInstance().login(context, aMail, "pa").isSuccess());
        ImClient bob = connect(bMail, "pb");
        List<JsonObject> bobGot = new CopyOnWriteArrayList<>();
        // Only events whose "t" is "msg" are kept, so the counts below cover messages and the
        // revoke notice, not other events.
        bob.setEventObserver((o, arg) -> {
            if (((JsonObject) arg).get("t").getAsString().equals("msg")) bobGot.add((JsonObject) arg);
        });
        MessagesProvider messages = ChatManager.getInstance().getMessagesProvider();

        AtomicReference<Object> result = new AtomicReference<>();
        // loadHistory is called here to send text to bUid, and its observer receives Boolean.TRUE
        // when the send goes out. The surrogate pair checks that an emoji survives the trip
        // unchanged.
        ChatHistoryHelper.loadHistory(null, bUid, "hello \uD83D\uDE00", (o, arg) -> result.set(arg));
        assertEquals(Boolean.TRUE, result.get());
        waitUntil("Bob gets it", () -> bobGot.size() == 1);
        assertEquals("hello \uD83D\uDE00", bobGot.get(0).get("content").getAsString());
        // The fingerprint of the locally stored sent message is what the revoke below targets.
        String fp = messages.getMessages(bUid).get(0).fingerPrint;
        // The delivered status appears only after the receiver's receipt comes back, hence the
        // wait.
        waitUntil("delivered", () -> messages.getMessages(bUid).get(0).status == MessagesProvider.STATUS_DELIVERED);

        // After revoking, the local copy's msgType becomes 91. The receiver gets a second msg
        // event with typeu 91, whose content is RevokedMeta JSON carrying the original fingerprint
        // and text.
        assertTrue(MessageRevokeHelper.revoke(fp, null, null));
        assertEquals(91, messages.getMessages(bUid).get(0).msgType);
        waitUntil("Bob gets the revoke", () -> bobGot.size() == 2);
        assertEquals(91, bobGot.get(1).get("typeu").getAsInt());
        RevokedMeta meta = RevokedMeta.fromJSON(bobGot.get(1).get("content").getAsString());
        assertEquals(fp, meta.getFpForMessage());
        assertEquals("hello \uD83D\uDE00", meta.getOriginalContent());
        // The extra client is logged out by hand, because the @After hook stops only the
        // ChatManager engine.
        bob.logout();
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        String aMail = uniqueMail("a");
        register("Alice", aMail, "pa");
        String bUid = register("Bob", uniqueMail("b"), "pb");
        assertTrue(ChatManager.getInstance().login(context, aMail, "pa").isSuccess());
        AtomicReference<Object> result = new AtomicReference<>();
        // Whitespace-only text never reaches the observer, so result stays null, and nothing is
        // stored for the conversation.
        ChatHistoryHelper.loadHistory(null, bUid, "   ", (o, arg) -> result.set(arg));
        assertEquals(null, result.get());
        assertTrue(ChatManager.getInstance().getMessagesProvider().getMessages(bUid).isEmpty());
    }

    @Test
    public void sendWhileOfflineReportsFailure() {
        AtomicReference<Object> result = new AtomicReference<>();
        // The @After hook stops the engine after every test, so with no login here the send
        // reports Boolean.FALSE before loadHistory returns.
        ChatHistoryHelper.loadHistory(null, "400999", "hello", (o, arg) -> result.set(arg));
        assertEquals(Boolean.FALSE, result.get());
    }

    @Test
    public void chatFilesGoUpAndComeBack() throws Exception {
        File f = File.createTempFile("chat", ".txt");
        Files.write(f.toPath(), "file body".getBytes(StandardCharsets.UTF_8));
        // A nanoTime-based name keeps this upload apart from files left on the server by earlier
        // runs.
        String name = "t" + System.nanoTime() + ".txt";
        assertTrue(ChatFileTransfer.upload(f, name));
        File back = new File(f.getParentFile(), "back_" + name);
        assertTrue(ChatFileTransfer.download(name, back));
        assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(back.toPath()));
        // Downloading a name that was never uploaded returns false.
        assertFalse(ChatFileTransfer.download("missing_" + name, new File(f.getParentFile(), "none")));
    }
}
