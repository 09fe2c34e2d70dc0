package unnamed

/**
 * Shared LinkNode whose size is always zero and whose clear does nothing.
 */
object EmptyLink : LinkNode {
    override val size: Int = 0
    override fun clear() {}
}
