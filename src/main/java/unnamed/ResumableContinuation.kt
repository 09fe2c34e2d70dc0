/*
 * Lets a delay implementation tie its scheduled future to the continuation's cancellation.
 */
package unnamed

import java.util.concurrent.Future
import kotlin.coroutines.Continuation

/**
 * A continuation that a delay resumes; a future scheduled for it is cancelled when it is cancelled.
 */
interface ResumableContinuation<in T> : Continuation<T> {
    fun cancelFutureOnCancellation(future: Future<*>)
}
