/*
 * Before each test, sets the base URL property to the shared server's address; the server starts
 * only on the first use of url. The lazy url tries the port already in the property and falls back
 * to any free port when binding fails.
 */
package com.mivator.channel.app

import channelserver.ChannelServer
import com.mivator.channel.app.env.Env
import org.junit.rules.ExternalResource

/**
 * Points the app's base URL at the channel server stand-in on a free local port. One server serves the whole JVM:
 * the app builds its API client once, against the base URL of that moment. Tests add their own users to it.
 */
class ChannelServerRule : ExternalResource() {
    val server: ChannelServer get() = shared

    override fun before() {
        System.setProperty(Env.BASE_URL_PROPERTY, url)
    }

    companion object {
        val shared = ChannelServer()
        /**
         * The port of the base URL that the build sets for the tests, or a free one: also when a test class of another
         * graphics mode (its own sandbox, with its own server) holds that port.
         */
        val url: String by lazy {
            // A property ending in ":8080/" yields 8080; a missing or unparsable port yields 0,
            // which lets the server pick a free one.
            val port = System.getProperty(Env.BASE_URL_PROPERTY)?.substringAfterLast(':')?.trimEnd('/')?.toIntOrNull() ?: 0
            try { shared.start(port) } catch (e: java.net.BindException) { shared.start(0) }
        }
    }
}
