/*
 * Checks login through the ChatManager engine. A successful login connects the shared ImClient
 * singleton as the registered uid and fills getMyself. A wrong password leaves the client logged
 * out and getMyself null.
 */
package com.mivator.channel.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eva.framework.dto.DataFromServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ChatManager;
import unnamed.ImClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImLoginTest extends ImTestSupport {

    @Test
    public void loginByMailOrUidConnectsTheImClient() {
        String mail = uniqueMail("login");
        String uid = register("Login", mail, "pass123");

        // The mail works as the login name here; after stop(), the uid is accepted as the login
        // name too.
        DataFromServer dfs = ChatManager.getInstance().login(context, mail, "pass123");
        assertTrue(dfs.isSuccess());
        assertTrue(ImClient.getInstance().checkLogined());
        assertEquals(uid, ImClient.getInstance().getLoginUserId());
        assertEquals("Login", ChatManager.getMyself().getNickname());

        // stop() must leave isLogin false, so the uid login that follows starts from a closed
        // connection.
        ChatManager.getInstance().stop();
        assertFalse(ImClient.getInstance().isLogin());
        assertTrue(ChatManager.getInstance().login(context, uid, "pass123").isSuccess());
    }

    @Test
    public void wrongPasswordIsRefused() {
        String mail = uniqueMail("wrong");
        register("Wrong", mail, "right-one");

        DataFromServer dfs = ChatManager.getInstance().login(context, mail, "not-it");
        assertFalse(dfs.isSuccess());
        assertFalse(ImClient.getInstance().isLogin());
        assertNull(ChatManager.getMyself());
    }
}
