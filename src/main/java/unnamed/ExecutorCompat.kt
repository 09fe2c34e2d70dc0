/*
 * Turns on remove-on-cancel for a ScheduledThreadPoolExecutor through reflection, looking the
 * setter up once and reporting success as a Boolean.
 */
package unnamed

import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

object ExecutorCompat {
    @JvmField
    val setRemoveOnCancelPolicyMethod: Method? = try {
        ScheduledThreadPoolExecutor::class.java.getMethod(
            "setRemoveOnCancelPolicy",
            java.lang.Boolean.TYPE,
        )
    } catch (t: Throwable) {
        null
    }

    @JvmStatic
    fun enableRemoveOnCancel(executor: Executor): Boolean {
        return try {
            // An executor that is not scheduled returns false, and so does a missing setter or any
            // reflective failure.
            val scheduled = executor as? ScheduledThreadPoolExecutor ?: return false
            val setter = setRemoveOnCancelPolicyMethod ?: return false
            setter.invoke(scheduled, true)
            true
        } catch (t: Throwable) {
            false
        }
    }
}
