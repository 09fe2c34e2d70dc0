/*
 * Builds coroutine scopes: one wraps a given context, and one runs a block in a scope coroutine
 * created from the caller's continuation and returns the block's result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A context without a Job gets a new Job added, so the wrapped context always holds one; a context
 * that already has a Job is used unchanged.
 */
fun CoroutineScope(context: CoroutineContext): CoroutineScope =
    ContextCoroutineScope(
        if (context[Job] == null) context + Job() else context)

public suspend fun <R : Any> withScope(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopeCoroutine(uCont.context, uCont)
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }
