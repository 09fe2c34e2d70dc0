package unnamed

/**
 * Receives a value (for the crash handler: an error that no one else handled).
 */
fun interface ErrorConsumer<T> {
    fun accept(t: T?)
}
