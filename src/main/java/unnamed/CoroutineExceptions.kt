/*
 * Routes an uncaught coroutine exception. A CoroutineExceptionHandler in the context wins;
 * otherwise the current thread's handler gets it.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/**
 * Hands an exception that no one caught to the context's exception handler, or else to the current
 * thread's uncaught-exception handler.
 */
fun CoroutineContext.handleCoroutineException(e: Throwable) {
    val handler = this[CoroutineExceptionHandler]
    if (handler != null) {
        handler.handleException(this, e)
        return
    }
    val thread = Thread.currentThread()
    // With no handler set on the thread, getUncaughtExceptionHandler returns its thread group, so
    // this call always has a receiver.
    thread.uncaughtExceptionHandler.uncaughtException(thread, e)
}
