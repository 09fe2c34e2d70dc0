/*
 * A job that passes every exception it handles to its context's handleCoroutineException and
 * always returns true to report the exception as handled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public open class ExceptionHandlingJob(
        /**
         * Parent context.
         */
        parentContext: CoroutineContext,
        /**
         * Active state.
         */
        active: Boolean
) : ActiveJobBase<Unit>(parentContext, true, active) {

    override fun handleException(e: Throwable): Boolean {
        context.handleCoroutineException(e)
        return true
    }
}
