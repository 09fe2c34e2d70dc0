/*
 * Coroutine scope type for the task builders; ContextTaskScope wraps any given context as such a
 * scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * The scope in which the blocks of [runBlocking], [launch], [async] and [withContext] run.
 */
interface TaskScope : CoroutineScope

internal class ContextTaskScope(override val coroutineContext: CoroutineContext) : TaskScope
