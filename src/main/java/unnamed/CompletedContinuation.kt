/*
 * Holds a continuation's result together with its cancel callbacks and cancellation cause;
 * cancelled is true once cancelCause is set, and invokeHandlers runs cancelHandler before
 * onCancellation.
 */
package unnamed

import kotlin.jvm.JvmField

data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: JobCancellation? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    val cancelled: Boolean get() = cancelCause != null

    fun invokeHandlers(cont: CancellableContinuation<*>, cause: Throwable) {
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause) }
    }
}
