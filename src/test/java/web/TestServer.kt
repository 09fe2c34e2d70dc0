/*
 * Holds one shared channel server for the JVM with a user already added. Tests use it to point the
 * app at that server, log the user in over plain HTTP, and wait for asynchronous work. use sets
 * the base URL property, which must happen before the app first builds its API client. logIn walks
 * through the SMS code login and stores the token and account in UserHelper.
 */
package web

import channelserver.ChannelServer
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.env.Env
import com.mivator.channel.app.utils.UserHelper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * One channel server stand-in for this JVM's web tests (the app builds its API client once, on first use, against
 * the base URL set at that time), with a logged-in user.
 */
object TestServer {
    const val PHONE = "13900000001"
    val server: ChannelServer = ChannelServerRule.shared
    val url: String = ChannelServerRule.url

    init {
        // Runs once, on first access to TestServer, so the user is added only once per JVM.
        server.addUser(PHONE, ChannelServer.Subject(10L, 11L, "测试主体", "测试员工", listOf(1)).shop(100L, "一号店", 1))
    }

    /** Points the app at this server. */
    fun use(): TestServer {
        System.setProperty(Env.BASE_URL_PROPERTY, url)
        return this
    }

    /** Logs [PHONE] in at the server (code by SMS) and hands the token to the app, as the login screen does. */
    fun logIn(): String {
        // The SMS request makes the server issue a code, which lastCode reads back for the login
        // call.
        post("api/user/sendSms", JSONObject().put("mobile", PHONE))
        val data = post("api/user/login", JSONObject().put("mobile", PHONE).put("code", server.lastCode(PHONE)))
            .getJSONObject("data")
        UserHelper.setToken(data.getString("token"))
        // optString leaves the account empty when the reply has none, while a missing token makes
        // getString throw.
        UserHelper.setAccount(data.optString("account"))
        return data.getString("token")
    }

    private fun post(path: String, body: JSONObject): JSONObject {
        // url is joined directly to path, so it must end with a slash.
        val c = URL(url + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        // Reads the reply body as JSON; an error status makes inputStream throw.
        return JSONObject(c.inputStream.bufferedReader().readText())
    }

    /** Waits up to [ms] for [done], letting the main looper run (server answers come back on it). */
    fun waitFor(ms: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check after time is up, so a condition met during the final sleep still counts.
        return done()
    }
}
