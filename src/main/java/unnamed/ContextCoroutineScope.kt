/*
 * Wraps a given coroutine context as a CoroutineScope without adding a job or dispatcher of its
 * own. toString exposes that context for debugging.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * A scope that is only its context.
 */
class ContextCoroutineScope(context: CoroutineContext) : CoroutineScope {
    override val coroutineContext: CoroutineContext = context

    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
