/*
 * Looks up the Job element of a coroutine context and cancels it. A context without a Job is left
 * untouched.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * Cancels the job of the context (if it has one) with the cause.
 */
fun CoroutineContext.cancel(cause: CancellationException?) {
    this[kotlinx.coroutines.Job]?.cancel(cause)
}
