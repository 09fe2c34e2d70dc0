package unnamed

/**
 * Queue contract: poll an untyped result, append an element, or try an add tied to a Segment
 * cursor.
 */
interface SegmentQueue<E : Any> {
    fun pollResult(): Any

    fun addLast(element: E)


    fun tryAddPrepared(element: E, removePrepared: Segment.Cursor?): Symbol?


}
