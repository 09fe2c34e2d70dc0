package com.mivator.channel.app

import channelserver.ChannelServer
import com.mivator.channel.app.env.Env
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): starts the channel server stand-in (with its demo user, phone 13800000000) and
 * points the app at it, then starts the app as a phone would and prints each screen it reaches, saving a PNG of each
 * under target/screens. `-Dstart.seconds=N` sets how long the app's own time runs (default 10 s).
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val seconds = System.getProperty("start.seconds", "10").toLong()
        ChannelServer.main(arrayOf())
        System.setProperty(Env.BASE_URL_PROPERTY, ChannelServer.lastStarted)
        Phone(log = true, shotDir = File("target/screens")).start().run(seconds * 1000)
    }
}
