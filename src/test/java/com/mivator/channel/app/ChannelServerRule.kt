package com.mivator.channel.app

import channelserver.ChannelServer
import com.mivator.channel.app.env.Env
import org.junit.rules.ExternalResource

/**
 * Points the app's base URL at the channel server stand-in. The app builds its API client once per JVM, against the
 * base URL set at that time, so every test of the JVM shares ONE server, started on a free local port on first use;
 * each test registers its own phone number with server.addUser(...).
 */
class ChannelServerRule : ExternalResource() {
    val server: ChannelServer get() = shared

    override fun before() {
        System.setProperty(Env.BASE_URL_PROPERTY, url)
    }

    companion object {
        val shared = ChannelServer()
        val url: String = shared.start(0)
    }
}
