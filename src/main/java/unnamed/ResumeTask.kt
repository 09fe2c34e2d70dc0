/*
 * Wraps a waiting continuation as a Runnable, so an executor can resume it later on whichever
 * thread runs the task.
 */
package unnamed

import kotlin.coroutines.resume

/**
 * Resumes the continuation (with Unit) when run; the dispatcher is the one it was scheduled on.
 */
class ResumeTask(
    @JvmField val dispatcher: Any,
    @JvmField val continuation: ResumableContinuation<Unit>
) : Runnable {
    override fun run() {
        continuation.resume(Unit)
    }
}
