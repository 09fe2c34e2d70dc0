/*
 * Wraps one shared scheduled executor and keeps the futures it has returned, so that all of them
 * can be cancelled together.
 */
package com.mivator.channel.app.utils.common

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 共享的定时任务线程池：记录已提交的任务，可一次全部取消
 */
class ScheduledThreadPoolUtil private constructor() {

    /**
     * Two core threads. removeOnCancelPolicy drops a cancelled task from the queue immediately.
     */
    private val executor = ScheduledThreadPoolExecutor(2).apply { removeOnCancelPolicy = true }

    private val futures = mutableListOf<ScheduledFuture<*>>()

    @Synchronized
    fun schedule(task: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*> {
        // Finished futures are pruned on each call, so the list holds only pending or running
        // tasks.
        futures.removeAll { it.isDone }
        return executor.schedule(task, delay, unit).also { futures.add(it) }
    }

    /**
     * 取消全部未执行的任务
     */
    @Synchronized
    fun cancelAll() {
        // cancel(false) stops tasks that have not started; a task already running is left to
        // finish.
        futures.forEach { it.cancel(false) }
        futures.clear()
    }

    companion object {
        /**
         * The instance is created lazily on first access and is thread-safe by default.
         */
        @JvmStatic
        val instance: ScheduledThreadPoolUtil by lazy { ScheduledThreadPoolUtil() }
    }
}
