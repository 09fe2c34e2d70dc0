/*
 * Global holder for an optional TaskTimeSource; @Volatile makes a swap visible to all threads.
 */
package unnamed

/**
 * The time source in use; null (the default) means the system clock and no task tracking.
 */
internal object TimeSources {
    @Volatile
    var source: TaskTimeSource? = null

    fun current(): TaskTimeSource? = source
}
