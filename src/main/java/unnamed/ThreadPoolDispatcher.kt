/*
 * Owns a scheduled thread pool of nThreads core threads, each created by DaemonThread with a name
 * taken from this dispatcher.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

/**
 * A dispatcher on its own pool of nThreads daemon threads, named "name" (or "name-N" for more than one).
 */
class ThreadPoolDispatcher(private val nThreads: Int, private val name: String) {
    private val threadNo = AtomicInteger()

    /**
     * The counter rises with each thread created, so a replacement thread gets the next suffix,
     * e.g. "io-3" after "io-1" and "io-2".
     */
    val executor: ScheduledExecutorService = ScheduledThreadPoolExecutor(nThreads) { target ->
        DaemonThread(this, target, if (nThreads == 1) name else name + "-" + threadNo.incrementAndGet())
    }

    fun close() {
        executor.shutdown()
    }

    override fun toString(): String = "ThreadPoolDispatcher[$nThreads, $name]"
}
