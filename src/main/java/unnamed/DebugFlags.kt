/*
 * Holds process-wide debug flags: a shared atomic counter, a debug mode read once from a system
 * property, and stack-trace recovery, which is on only when debug mode is on and the second
 * property also allows it.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong

@Suppress("PropertyName", "LocalVariableName", "MemberVisibilityCanBePrivate")
internal object DebugFlags {
    val sequence = AtomicLong()

    /**
     * Fixed at false, so an unset property or "auto" leaves debug mode, and with it stack-trace
     * recovery, off.
     */
    internal val assertionsEnabled = false

    // "auto" or unset follows assertionsEnabled; "on" or empty enables, "off" disables
    val isDebug = systemProp("kotlinx.coroutines.debug").let { value ->
        when (value) {
            "auto", null -> assertionsEnabled
            "on", "" -> true
            "off" -> false
            else -> error("System property 'kotlinx.coroutines.debug' has unrecognized value '$value'")
        }
    }

    internal  val isStackTraceRecovery = isDebug && systemProp("kotlinx.coroutines.stacktrace.recovery", true)


}
