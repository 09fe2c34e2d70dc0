/*
 * Implements DelayScheduler by queueing resume tasks on one scheduled thread. A single lazily
 * created instance is shared.
 */
package unnamed

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Schedules delayed resumes on one daemon thread, for dispatchers whose executor cannot.
 */
class DefaultDelayExecutor : DelayScheduler {
    /**
     * The daemon flag keeps a pending delay from holding the process open. removeOnCancelPolicy
     * drops cancelled tasks from the queue at once instead of at their due time.
     */
    val executor = ScheduledThreadPoolExecutor(1) { target ->
        Thread(target, "DefaultDelayExecutor").apply { isDaemon = true }
    }.apply { removeOnCancelPolicy = true }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: ResumableContinuation<Unit>) {
        val future = executor.schedule(ResumeTask(this, continuation), timeMillis, TimeUnit.MILLISECONDS)
        // The scheduled future is handed to the continuation's cancelFutureOnCancellation.
        continuation.cancelFutureOnCancellation(future)
    }

    companion object {
        @JvmStatic
        val instance: DefaultDelayExecutor by lazy { DefaultDelayExecutor() }
    }
}
