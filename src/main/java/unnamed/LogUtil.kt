/*
 * Routes app log messages to android.util.Log under tags that begin with channel_app, printing
 * them only when verboseEnabled or logShow is set. Long messages are split into pieces of about
 * 1000 characters. debug, error, logThrowableWithTag, info and logAll also hand a copy of the
 * message to onLog, and all but logAll add a level prefix. onLog has an empty body.
 */
package unnamed

import android.util.Log
import java.util.Locale

object LogUtil {
    @JvmField
    val logger: LogUtil = this

    @JvmField
    var verboseEnabled: Boolean = false

    @JvmField
    var logShow: Boolean = false

    @JvmStatic
    @JvmOverloads
    fun debug(content: String, tag: String = "") {
        if (verboseEnabled || logShow) {
            printChunked(content, "d", "channel_app$tag")
        }
        onLog("d: $content")
    }

    @JvmStatic
    @JvmOverloads
    fun error(content: String, tag: String = "") {
        if (verboseEnabled || logShow) {
            printChunked(content, "e", "channel_app$tag")
        }
        onLog("e: $content")
    }

    @JvmStatic
    fun logThrowable(err: Throwable) {
        logThrowableWithTag(err)
    }

    @JvmStatic
    @JvmOverloads
    fun logThrowableWithTag(err: Throwable, tag: String = "") {
        if (verboseEnabled || logShow) {
            printChunked(err.toString(), "e", "channel_app$tag")
        }
        onLog("e: $err")
    }

    private fun printByLevel(content: String, level: String, tag: String) {
        when (level.lowercase(Locale.getDefault())) {
            "v" -> Log.v("channel_app$tag", content)
            "d" -> Log.d("channel_app$tag", content)
            "i" -> Log.i("channel_app$tag", content)
            "w" -> Log.w("channel_app$tag", content)
            "e" -> Log.e("channel_app$tag", content)
            else -> {}
        }
    }

    /**
     * The first piece holds characters 0 to 1000 (1001 characters) and is printed when i reaches
     * 1000. If fewer than 1000 characters remain, they print as one tail and the loop ends. A
     * 2500-character string prints 1001 characters, then 1000 at i=2000, then the last 499.
     * Strings of 1000 characters or fewer print once at their last character, and an empty string
     * prints nothing.
     */
    private fun printChunked(content: String, level: String, tag: String) {
        val buffer = StringBuffer()
        var i = 0
        while (i < content.length) {
            buffer.append(content[i])
            if (((i % 1000) == 0) && (i != 0)) {
                printByLevel(buffer.toString(), level, tag)
                buffer.delete(0, buffer.length)
                if (content.length - (i + 1) < 1000) {
                    printByLevel(content.substring(i + 1, content.length), level, tag)
                    break
                }
            } else if (i == content.length - 1) {
                printByLevel(buffer.toString(), level, tag)
            }
            i++
        }
    }

    @JvmStatic
    fun log(content: String) = debug(content)

    @JvmStatic
    fun logD(content: String) = debug(content)

    @JvmStatic
    @JvmOverloads
    fun d(content: String, tag: String = "") = debug(content, tag)

    @JvmStatic
    fun info(content: String) {
        if (verboseEnabled || logShow) printChunked(content, "i", "channel_app")
        onLog("i: $content")
    }

    var isLogEnabled: Boolean
        get() = logShow
        set(value) = setLogShow(value)

    val isDebugLogEnabled: Boolean
        get() = verboseEnabled

    fun setDebugLogEnabled(enabled: Boolean) {
        verboseEnabled = enabled
    }

    fun setLogShow(logShow: Boolean) {
        // Both messages show the new value, but the first prints only if logging was already on
        // and the second only if it is on afterwards.
        error("userSetLogShow $logShow")
        this.logShow = logShow
        error("userSetLogShow ${this.logShow}")
    }

    fun isLogShow(): Boolean {
        return logShow
    }

    fun logDebug(content: String) {
        if (verboseEnabled || logShow) {
            printChunked(content, "d", "")
        }
    }

    fun onLog(content: String) {
    }

    fun logAll(content: String) {
        logDebug(content)
        onLog(content)
    }
}
