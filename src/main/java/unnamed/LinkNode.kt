/*
 * Contract only: implementers report their entry count and can empty themselves.
 */
package unnamed

/**
 * A list of linked entries that can tell its size and be cleared.
 */
interface LinkNode {
    val size: Int

    fun clear()
}
