package unnamed

/**
 * A queue that producers on any thread add to; singleConsumer says only one thread takes from it.
 */
open class ConcurrentQueue<E : Any>(singleConsumer: Boolean) : LockFreeQueue<E>(singleConsumer)
