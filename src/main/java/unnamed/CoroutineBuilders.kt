/*
 * Top-level coroutine builders on TaskScope that forward their arguments unchanged to
 * BlockingBuilders and ScopeBuilders. Only runBlocking and launch give defaults for context and
 * start; async and withContext require callers to pass them.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Throws(InterruptedException::class)
fun <T> runBlocking(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend TaskScope.() -> T
): T = BlockingBuilders.runBlocking(context, block)

public fun <T> TaskScope.async(
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend TaskScope.() -> T
): DeferredResult<T> = ScopeBuilders.async(this, context, start, block)

public suspend fun <T> withContext(
        context: CoroutineContext,
        block: suspend TaskScope.() -> T
): T = ScopeBuilders.withContext(context, block)

public fun TaskScope.launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend TaskScope.() -> Unit
): JobHandle = ScopeBuilders.launch(this, context, start, block)
