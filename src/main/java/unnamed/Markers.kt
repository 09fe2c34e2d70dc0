package unnamed

/**
 * Holds one shared Symbol, exposed to Java as a static field through JvmField.
 */
object Markers {
    @JvmField
    val removePrepared: Any = Symbol("REMOVE_PREPARED")
}
