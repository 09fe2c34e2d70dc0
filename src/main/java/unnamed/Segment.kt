package unnamed

/**
 * A segment of a segmented queue.
 */
open class Segment {
    /** A position in a segment, used to finish an add prepared at that position. */
    class Cursor(@JvmField val segment: Segment, @JvmField val index: Int)
}
