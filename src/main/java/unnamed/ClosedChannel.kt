/*
 * Marker node that stands for a closed channel in the queue. Any attempt to resume a sender or
 * receiver against it completes the pending operation, if one is given, and returns RESUME. Both
 * poll results return the node itself, so callers can detect closure by its type.
 */
package unnamed

import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException

class ClosedChannel<E> : QueueNode(), SegmentQueue<E> {
    @JvmField var cause: Throwable? = null
    override fun tryResumeSend(element: E, idempotent: LinkedNode.PendingOp?): Symbol { idempotent?.complete(); return ResumeTokens.RESUME }
    override fun tryResumeReceive(idempotent: LinkedNode.PendingOp?): Symbol { idempotent?.complete(); return ResumeTokens.RESUME }
    override fun pollResult(): Any = offerSelf()
    override fun pollResult2(): Any = pollSelf()
    override fun resumeSendClosed(element: E) {}
    override fun resumeReceiveClosed() {}

    /**
     * Falls back to a default closed-channel exception only when no cause was recorded.
     */
    public val sendException: Throwable
        get() = cause ?: ClosedSendChannelException("Channel was closed")
    public val receiveException: Throwable
        get() = cause ?: ClosedReceiveChannelException("Channel was closed")

    override fun toString(): String = "Closed@${DebugStrings.address(this)}[$cause]"

    fun offerSelf(): ClosedChannel<E> = this
    fun pollSelf(): ClosedChannel<E> = this
}
