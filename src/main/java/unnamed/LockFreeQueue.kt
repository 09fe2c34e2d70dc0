/*
 * Queue built as a chain of segments with _cur pointing at the current one. add, close and
 * removeFirstOrNull each loop: they act on the current segment and, when it answers retry, empty
 * or not closed, try to move _cur to the next segment by compareAndSet and start over.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class LockFreeQueue<E : Any>(singleConsumer: Boolean) {
    /**
     * Typed Any to match the field updater, which is declared on Any; every read casts it back to
     * QueueSegment.
     */
    @Volatile
    private var _cur: Any = QueueSegment<E>(8, singleConsumer)

    fun add(element: E): Boolean {
        while (true) {
            val cur = _cur as QueueSegment<E>
            val result = cur.tryAdd(element)
            // 0: added, 2: queue closed, 1: retry on the next segment
            when (result) {
                0 -> return true
                2 -> return false
                // A failed compareAndSet means another thread already moved _cur, so the loop just
                // rereads it.
                1 -> CUR_UPDATER.compareAndSet(this, cur, cur.next())
            }
        }
    }

    fun close() {
        while (true) {
            val cur = _cur as QueueSegment<E>
            if (cur.isClosed()) return
            CUR_UPDATER.compareAndSet(this, cur, cur.next())
        }
    }

    fun getSize(): Int {
        val cur = _cur as QueueSegment<E>
        // Counts only the current segment, not the whole chain.
        return cur.size
    }

    fun removeFirstOrNull(): E? {
        while (true) {
            val cur = _cur as QueueSegment<E>
            val result = cur.pollValue()
            // EMPTY means this segment has nothing to give; any other value is returned cast to
            // E?.
            if (result !== QueueSegment.EMPTY) return result as E?
            CUR_UPDATER.compareAndSet(this, cur, cur.next())
        }
    }

    companion object {
        /**
         * Updater that performs the compareAndSet on _cur; the field name string must match the
         * volatile property.
         */
        private val CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeQueue::class.java, Any::class.java, "_cur"
        )
    }

}
