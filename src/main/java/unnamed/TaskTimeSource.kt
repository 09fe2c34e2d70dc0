/*
 * Time source that can also wrap tasks so they are tracked, and end that tracking.
 */
package unnamed

/**
 * A time source that also tracks the tasks handed to dispatchers (as tests use to wait for them).
 */
internal abstract class TaskTimeSource : TimeSource() {
    abstract fun wrapTask(block: Runnable): Runnable

    abstract fun unTrackTask()
}
