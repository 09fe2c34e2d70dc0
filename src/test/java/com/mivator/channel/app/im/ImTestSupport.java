/*
 * Base class for the IM tests. Before each test it starts the local IM server once per JVM and
 * attaches the ChatManager engine to the Robolectric application. After each test it stops the
 * engine so no login carries over. Static helpers register users over HTTP, make unique mail
 * addresses, open extra ImClient connections for other users, and poll asynchronous results on the
 * main looper.
 */
package com.mivator.channel.app.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.http.logic.dto.UserRegisterDTO;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import imserver.ImServer;
import unnamed.ChatManager;
import unnamed.GiftHttpApi;
import unnamed.ImClient;

/** Starts the stand-in IM server once (free local ports) and points the IM settings at it. */
public abstract class ImTestSupport {

    protected Context context;

    @Before
    public void startServer() throws Exception {
        // This is the same once-per-JVM property check as ImSteps.server, so both share one
        // server.
        if (System.getProperty("im.server.port") == null) {
            ImServer server = new ImServer(0, 0).start();
            System.setProperty("im.service.host", "http://127.0.0.1:" + server.getHttpPort() + "/");
            System.setProperty("im.server.port", String.valueOf(server.getImPort()));
        }
        context = RuntimeEnvironment.getApplication();
        ChatManager.attach(context);
    }

    @After
    public void logout() {
        // Only the engine is stopped; ImClient connections made by connect stay open unless a test
        // logs them out.
        ChatManager.getInstance().stop();
    }

    /** Registers a new user; returns its uid. */
    public static String register(String nickname, String mail, String password) {
        UserRegisterDTO dto = new UserRegisterDTO();
        dto.setNickname(nickname);
        dto.setUser_mail(mail);
        dto.setUser_psw(password);
        // Sex is fixed at "1". The parsed uid is "0" when the server refuses the registration, as
        // for a duplicate mail.
        dto.setUser_sex("1");
        return GiftHttpApi.parseRegisterResponse((String) GiftHttpApi.registerUser(dto).getReturnValue());
    }

    public static String uniqueMail(String name) {
        // Eight characters of a random UUID keep the mail unique across tests and runs on a server
        // that lives for the whole JVM.
        return name + "-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** A second logged-in user on its own IM connection. */
    public static ImClient connect(String loginName, String password) {
        // Logs in over HTTP for a uid and token, then opens a separate IM connection with them; a
        // nonzero login code fails the test at once.
        DataFromServer dfs = GiftHttpApi.login(loginName, password);
        RosterElementEntity me = GiftHttpApi.parseRosterElement((String) dfs.getReturnValue());
        ImClient client = new ImClient();
        assertTrue(client.login(me.getUser_uid(), me.getToken()) == 0);
        return client;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper runs posted callbacks, such as LiveData updates, that the
            // condition may depend on. The 20 ms sleep lets background threads progress, and after
            // 10 s an AssertionError names what was awaited.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
