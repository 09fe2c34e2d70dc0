/*
 * Runs coroutine blocks on the subclass's executor and treats dispatchers as equal when they share
 * that executor instance. dispatch hands each block, wrapped by the current TimeSources entry when
 * one exists, to the executor; a rejection cancels the job in the context and re-dispatches the
 * block to the fallback dispatcher. Delays are scheduled on the executor only after
 * checkDelaySupport has set hasDelay; otherwise they go to DefaultDelayExecutor.
 */
package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

abstract class ExecutorDispatcher : ExecutorCoroutineDispatcher(), DelayScheduler {
    var hasDelay = false

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: ResumableContinuation<Unit>) {
        val scheduledFuture = when {
            hasDelay -> ResumeTask(this, continuation).scheduleDelayed(continuation.context, timeMillis)
            else -> null
        }
        // A null future, from hasDelay being false, a non-scheduled executor or a rejected
        // schedule, sends the delay to DefaultDelayExecutor; otherwise cancelling the continuation
        // also cancels the future.
        scheduledFuture?.let { continuation.cancelFutureOnCancellation(it) }
            ?: DefaultDelayExecutor.instance.scheduleResumeAfterDelay(timeMillis, continuation)
    }

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            executor.execute(TimeSources.current()?.wrapTask(block) ?: block)
        } catch (e: RejectedExecutionException) {
            TimeSources.current()?.unTrackTask()
            cancelJobOnRejection(context, e)
            DefaultDispatchers.fallback().dispatch(context, block)
        }
    }

    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)

    fun cancelJobOnRejection(context: CoroutineContext, exception: RejectedExecutionException) {
        context.cancel(CancellationExceptions.create("The task was rejected", exception))
    }

    /**
     * 检测是否支持延迟
     */
    fun checkDelaySupport() {
        hasDelay = ExecutorCompat.enableRemoveOnCancel(executor)
    }

    override fun toString(): String = executor.toString()

    /**
     * Returns null when the executor is not a ScheduledExecutorService or refuses the task,
     * cancelling the job in the refused case.
     */
    fun Runnable.scheduleDelayed(context: CoroutineContext, timeMillis: Long): ScheduledFuture<*>? {
        return try {
            (executor as? ScheduledExecutorService)?.schedule(this, timeMillis, TimeUnit.MILLISECONDS)
        } catch (e: RejectedExecutionException) {
            cancelJobOnRejection(context, e)
            null
        }
    }
}
