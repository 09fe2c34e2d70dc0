/*
 * Bridges TaskScope callers onto kotlinx.coroutines. Each builder starts an ordinary coroutine and
 * hands the block a ContextTaskScope made from that coroutine's own context, so nested work sees
 * the child job rather than the outer scope. The results are wrapped in DeferredResult or
 * JobHandle.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Starts coroutines (on kotlinx.coroutines) whose blocks run in a [TaskScope].
 */
object ScopeBuilders {

    fun <T> async(
        scope: TaskScope,
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend TaskScope.() -> T
    ): DeferredResult<T> {
        // Typed as CoroutineScope so that the call below is the kotlinx.coroutines async extension
        // on it.
        val base: CoroutineScope = scope
        return DeferredResult(base.async(context, start) { ContextTaskScope(coroutineContext).block() })
    }

    fun launch(
        scope: TaskScope,
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend TaskScope.() -> Unit
    ): JobHandle {
        val base: CoroutineScope = scope
        return JobHandle(base.launch(context, start) { ContextTaskScope(coroutineContext).block() })
    }

    /**
     * Suspends until the block finishes in the given context and returns its value, as kotlinx
     * withContext does.
     */
    suspend fun <T> withContext(context: CoroutineContext, block: suspend TaskScope.() -> T): T =
        kotlinx.coroutines.withContext(context) { ContextTaskScope(coroutineContext).block() }
}
