/*
 * Every Job behaviour is delegated to a plain Job created with the given parent, so completing or
 * cancelling this object acts on that inner job.
 */
package unnamed

import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * A job (a child of parent, when given) that also says whether it handles a child's exception itself:
 * by default it does.
 */
@OptIn(InternalForInheritanceCoroutinesApi::class)
open class JobBase(parent: Job?) : CompletableJob by Job(parent) {
    /**
     * Accepts every throwable; subclasses override it to decline some.
     */
    open fun canHandle(e: Throwable): Boolean = true
}
