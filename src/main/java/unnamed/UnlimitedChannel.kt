/*
 * BufferedChannelBase variant whose buffer never reports itself as full.
 */
package unnamed

open class UnlimitedChannel : BufferedChannelBase() {
    override fun isBufferFull() = false
}
