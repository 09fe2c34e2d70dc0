/*
 * A cancellation handler that cancels the wrapped Future whatever the cause, passing false so a
 * running task is not interrupted.
 */
package unnamed

import java.util.concurrent.Future

private class CancelFutureOnCancel(private val future: Future<*>) : JobCancellation() {
    override fun invoke(cause: Throwable?) {
        future.cancel(false)
    }

    override fun toString(): String = "CancelFutureOnCancel[$future]"
}
