package com.mivator.channel.app

import channelserver.ChannelServer
import com.mivator.channel.app.env.Env
import org.junit.rules.ExternalResource

/** Starts the channel server stand-in on a free local port and points the app's base URL at it. */
class ChannelServerRule : ExternalResource() {
    val server = ChannelServer()

    override fun before() {
        System.setProperty(Env.BASE_URL_PROPERTY, server.start(0))
    }

    override fun after() {
        server.stop()
        System.clearProperty(Env.BASE_URL_PROPERTY)
    }
}
