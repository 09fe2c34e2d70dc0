package unnamed

import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Deferred

/**
 * The future result of a coroutine started by [async].
 */
@OptIn(InternalForInheritanceCoroutinesApi::class)
class DeferredResult<T>(@JvmField val deferred: Deferred<T>) : Deferred<T> by deferred
