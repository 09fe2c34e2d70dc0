/*
 * Receives the cancellation cause of a job or continuation, or null.
 */
package unnamed

/**
 * Told when a job or continuation is cancelled, with the cause (null for a plain cancel).
 */
interface CancelHandler {
    fun invoke(cause: Throwable?)
}
