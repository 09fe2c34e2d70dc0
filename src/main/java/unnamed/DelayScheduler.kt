/*
 * Single-method contract that DefaultDelayExecutor implements with a scheduled thread pool.
 */
package unnamed

/**
 * Resumes a continuation after a delay.
 */
interface DelayScheduler {
    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: ResumableContinuation<Unit>)
}
