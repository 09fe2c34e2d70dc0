/*
 * Continuation that can run its cancel handler and onCancellation callback through dedicated call
 * functions when it is cancelled.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * A continuation that can be cancelled; on cancellation it runs the cancel handler and the onCancellation
 * callback it was given, each through the call* functions so that their failures are reported.
 */
interface CancellableContinuation<in T> : Continuation<T> {
    fun callCancelHandler(handler: JobCancellation, cause: Throwable?)

    fun callOnCancellation(onCancellation: (cause: Throwable) -> Unit, cause: Throwable)
}
