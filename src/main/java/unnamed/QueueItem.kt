package unnamed

/**
 * An element of a [ConcurrentQueue].
 */
open class QueueItem
