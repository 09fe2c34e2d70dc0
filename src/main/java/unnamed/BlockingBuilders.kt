/*
 * runBlocking runs a suspend block whose receiver is a ContextTaskScope built from the new
 * coroutine's context, and returns the block's result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object BlockingBuilders {

    /** Runs the block in a new coroutine and blocks the current thread until it completes. */
    @Throws(InterruptedException::class)
    fun <T> runBlocking(context: CoroutineContext, block: suspend TaskScope.() -> T): T =
        kotlinx.coroutines.runBlocking(context) { ContextTaskScope(coroutineContext).block() }
}
