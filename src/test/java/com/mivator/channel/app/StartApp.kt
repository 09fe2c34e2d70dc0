/*
 * Launches the app for viewing, with no assertions. A logging Phone saves a PNG of each new screen
 * while the app's own time runs for start.seconds. With start.app set to im, it prepares the IM
 * environment, registers a demo account, starts the IM splash screen and returns early. Otherwise
 * it starts the channel server, points the base URL at the address that server last started on,
 * and opens the manifest's launcher.
 */
package com.mivator.channel.app

import channelserver.ChannelServer
import com.mivator.channel.app.env.Env
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): starts the channel server stand-in (with its demo user, phone 13800000000) and
 * points the app at it, then starts the app as a phone would and prints each screen it reaches, saving a PNG of each
 * under target/screens. `-Dstart.seconds=N` sets how long the app's own time runs (default 10 s).
 * `-Dstart.app=im` starts the IM part instead: the IM server stand-in with a demo user it registers (printed), then
 * the IM launcher (first run: the guide).
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val seconds = System.getProperty("start.seconds", "10").toLong()
        val phone = Phone(log = true, shotDir = File("target/screens"))
        if (System.getProperty("start.app") == "im") {
            ImSteps.prepare()
            val uid = ImTestSupport.register("Demo", "demo@example.com", "demo123")
            println("IM stand-in at " + System.getProperty("im.service.host") + " (im port " + System.getProperty("im.server.port")
                + "); demo user: demo@example.com / demo123 (uid " + uid + ")")
            phone.start(ImSteps.SPLASH).run(seconds * 1000)
            return
        }
        ChannelServer.main(arrayOf())
        // Set before phone.start, since the app builds its API client against the base URL in
        // force when it starts.
        System.setProperty(Env.BASE_URL_PROPERTY, ChannelServer.lastStarted)
        phone.start().run(seconds * 1000)
    }
}
