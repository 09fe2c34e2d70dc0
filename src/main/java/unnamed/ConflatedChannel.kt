package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

/**
 * Holds at most one buffered element. A newer send replaces it, and the replaced element goes to
 * onUndeliveredElement.
 */
open class ConflatedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : BaseChannel<E>(onUndeliveredElement) {
    val lock = ReentrantLock()
    var value: Any? = ChannelSymbols.EMPTY

    override fun debugString(): String = "(value=$value)"

    public final override fun isBufferEmpty() = value === ChannelSymbols.EMPTY

    public final override fun isBufferAlwaysFull() = false

    // result is `OFFER_SUCCESS | Closed | offer result of the resumed receiver`
    override fun offerInternal(element: E): Any {
        var resumed: ReceiveOrClosed<E>? = null
        lock.withLock {
            // A closed channel rejects the offer before any receiver or the buffer is touched.
            closed()?.let { return it }
            // Only an empty buffer is handed straight to a waiting receiver. Otherwise the element
            // just replaces the stored value.
            if (value === ChannelSymbols.EMPTY) {
                while (true) {
                    // Check if we have a receiver
                    val receive = takeFirstReceiveOrPeekClosed() ?: break
                    if (receive is ClosedChannel<*>) return receive
                    // We found a receiver => try to send
                    val token = receive.tryResumeReceive(element, null)
                    if (token != null) {
                        if (DebugFlags.assertionsEnabled && token !== CancellableSymbols.RESUME_TOKEN) throw AssertionError()
                        resumed = receive
                        break
                    }
                    // Cancelled or were closed -> retry the operation
                }
            }
            if (resumed == null) {
                // No receiver took the element => just update value
                replaceValue(element)?.let { throw it }
                return ChannelSymbols.OFFER_SUCCESS
            }
        }
        // Sent successfully => complete the operation outside the lock
        val receive = resumed!!
        receive.completeResumeReceive(element)
        return receive.offerResult
    }

    // result is `E | Closed | POLL_FAILED`
    override fun pollInternal(): Any? {
        lock.withLock {
            return when (value) {
                ChannelSymbols.EMPTY -> when (val receive = closed()) {
                    null -> ChannelSymbols.POLL_FAILED
                    else -> receive
                }
                else -> value.also {
                    // Polling clears the buffer, so each stored element is received at most once.
                    value = ChannelSymbols.EMPTY
                }
            }
        }
    }

    override fun enqueueReceive(receive: ReceiveNode<E>): Boolean {
        // Receivers are queued under the same lock as offers, so an offer cannot interleave with
        // an enqueue.
        lock.withLock {
            return super.enqueueReceive(receive)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun replaceValue(element: Any?): UndeliveredElementException? {
        var undeliveredElementException: UndeliveredElementException? = null
        // we should have the lock at this moment
        // remove the previous buffered value and put the current one to store
        val previous = value
        if (previous !== ChannelSymbols.EMPTY) {
            undeliveredElementException = onUndeliveredElement?.callUndeliveredElementCatchingException(previous as E, undeliveredElementException)
        }
        value = element
        return undeliveredElementException
    }

}
