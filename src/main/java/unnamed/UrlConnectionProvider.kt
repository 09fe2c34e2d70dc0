/*
 * Opens HttpURLConnections with timeouts taken from a Configuration, which defaults both timeouts
 * to 15 seconds and is changed only through its chaining setters.
 */
package unnamed

import java.net.HttpURLConnection
import java.net.URL

/**
 * 描述: 下载用的 HttpURLConnection 及其超时配置
 */
object UrlConnectionProvider {

    class Configuration {
        var connectTimeout: Int = 15_000
            private set
        var readTimeout: Int = 15_000
            private set

        fun connectTimeout(timeout: Int): Configuration = apply { connectTimeout = timeout }

        fun readTimeout(timeout: Int): Configuration = apply { readTimeout = timeout }
    }

    /**
     * 按配置创建连接
     */
    class Creator @JvmOverloads constructor(private val configuration: Configuration = Configuration()) {

        /**
         * Opening does not connect yet. A non-HTTP URL fails the cast with ClassCastException, and
         * a malformed string throws MalformedURLException.
         */
        fun create(url: String): HttpURLConnection {
            return (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = configuration.connectTimeout
                readTimeout = configuration.readTimeout
                instanceFollowRedirects = true
            }
        }
    }
}
