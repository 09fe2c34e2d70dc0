package unnamed

/**
 * Source of time measurements.
 */
internal abstract class TimeSource {
    /**
     * Returns the current time in this source.
     */
    abstract fun markNow(): Long
}
