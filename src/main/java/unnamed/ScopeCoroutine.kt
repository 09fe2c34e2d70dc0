/*
 * Lets a block run inside the caller's own coroutine with its own child job. The block's value is
 * either returned straight back or delivered later through the caller's continuation.
 * startUndispatchedOrReturn is the entry point and also settles the job: it completes the job on
 * success and cancels it on failure.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The scope of a block run in the caller's coroutine: its context is the caller's with a child job of the
 * caller's job, and the block's result goes straight back to the caller's continuation.
 */
class ScopeCoroutine<in R>(
    context: CoroutineContext,
    @JvmField val uCont: Continuation<R>
) : CoroutineScope {
    /**
     * The parent is the caller's job when the context has one, otherwise this is a root job;
     * cancelling the caller's job cancels this one too.
     */
    @JvmField val job: Job = Job(context[Job])

    /**
     * Adding job replaces the caller's Job element, so coroutines launched in this scope become
     * its children.
     */
    override val coroutineContext: CoroutineContext = context + job

    /**
     * Runs the block with receiver as its scope, without dispatching: gives its result, or
     * COROUTINE_SUSPENDED when it suspended (the result then goes to [uCont]). The scope's job completes
     * when the block returns without suspending.
     */
    fun <T> startUndispatchedOrReturn(receiver: ScopeCoroutine<T>, block: suspend CoroutineScope.() -> T): Any? {
        val result = try {
            @Suppress("UNCHECKED_CAST")
            val cont = receiver.uCont as Continuation<T>
            // Starts the block on the current thread without dispatching; the wrapping
            // continuation runs only if the block suspends and later finishes.
            block.startCoroutineUninterceptedOrReturn(receiver, Continuation<T>(cont.context) { r ->
                if (r.isSuccess) {
                    (receiver.job as? kotlinx.coroutines.CompletableJob)?.complete()
                } else {
                    // On failure the job is cancelled with the original exception as its cause
                    // before the caller resumes with that failure.
                    receiver.job.cancel(kotlinx.coroutines.CancellationException("scope failed", r.exceptionOrNull()))
                }
                cont.resumeWith(r)
            })
        } catch (e: Throwable) {
            // A synchronous throw also cancels the job and is then rethrown to the caller
            // unchanged.
            receiver.job.cancel(kotlinx.coroutines.CancellationException("scope failed", e))
            throw e
        }
        // A direct return means the block finished without suspending and the wrapper will never
        // run, so the job is completed here.
        if (result !== kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) {
            (receiver.job as? kotlinx.coroutines.CompletableJob)?.complete()
        }
        return result
    }
}
