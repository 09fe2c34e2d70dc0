/*
 * A bounded FIFO, guarded by its monitor, that a queue chains into ever larger segments. tryAdd
 * fills it up to capacity and then freezes it. next() builds or reuses a successor of double
 * capacity and moves the remaining elements there, after which pollValue answers EMPTY so
 * consumers follow the chain. isClosed can close only a segment that is not frozen.
 */
package unnamed

/**
 * One array segment of a [LockFreeQueue] (guarded by its monitor). When it is full it is frozen: the queue
 * moves on to [next], which takes over the elements still in it.
 */
class QueueSegment<E : Any>(private val capacity: Int, private val singleConsumer: Boolean) {
    companion object {
        /** Returned by [pollValue] once the segment is frozen: go on to [next]. */
        @JvmField
        val EMPTY: Any = Symbol("REMOVE_FROZEN")
    }

    private val items = ArrayDeque<E>()
    private var closed = false
    private var frozen = false
    private var nextSegment: QueueSegment<E>? = null

    val size: Int
        @Synchronized get() = items.size

    /** 0: added; 1: this segment is frozen, add to [next]; 2: the queue is closed. */
    @Synchronized
    fun tryAdd(element: E): Int {
        if (closed) return 2
        if (frozen) return 1
        // The add that finds the segment full is the one that freezes it and is told to retry on
        // next; for example, with capacity 2, the third add returns 1.
        if (items.size >= capacity) {
            frozen = true
            return 1
        }
        items.addLast(element)
        return 0
    }

    /** Closes the segment unless it is frozen; says whether it is closed now (false: close [next]). */
    @Synchronized
    fun isClosed(): Boolean {
        if (frozen) return false
        closed = true
        return true
    }

    /** The first element, null when there is none, or [EMPTY] when the elements moved to [next]. */
    @Synchronized
    fun pollValue(): Any? {
        if (items.isNotEmpty()) return items.removeFirst()
        return if (frozen) EMPTY else null
    }

    /** The segment that follows this frozen one (twice as large), holding the elements left here. */
    @Synchronized
    fun next(): QueueSegment<E> {
        frozen = true
        // Repeated calls return the same successor. The remaining elements move to its tail in
        // FIFO order, and this segment is left empty and frozen.
        val next = nextSegment ?: QueueSegment<E>(capacity * 2, singleConsumer).also { nextSegment = it }
        while (items.isNotEmpty()) {
            next.tryAdd(items.removeFirst())
        }
        return next
    }
}
