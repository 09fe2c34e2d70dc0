/*
 * Builds a java.util.concurrent CancellationException that carries a message and an optional
 * cause.
 */
package unnamed

import java.util.concurrent.CancellationException

object CancellationExceptions {

    @JvmStatic
    fun create(message: String, cause: Throwable?): CancellationException =
        CancellationException(message).apply { initCause(cause) }
}
