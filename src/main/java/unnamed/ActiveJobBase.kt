/*
 * Lets a subclass decide, through handleException, whether a failure that ends the coroutine is
 * consumed here or left to go on to the parent job.
 */
package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine started in parentContext (and, with initParentJob, as a child of its job). An exception that
 * ends it goes to [handleException]; when that returns false the exception goes on to the parent.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class ActiveJobBase<T>(
    parentContext: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : AbstractCoroutine<T>(parentContext, initParentJob, active) {

    /**
     * The default of false consumes nothing, so the failure goes on exactly as it would without
     * this hook.
     */
    open fun handleException(e: Throwable): Boolean = false

    override fun handleJobException(exception: Throwable): Boolean = handleException(exception)
}
