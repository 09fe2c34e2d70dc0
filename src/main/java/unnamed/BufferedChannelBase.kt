/*
 * Subclasses answer isBufferFull from their own buffer.
 */
package unnamed

/**
 * A channel with a buffer; subclasses say when their buffer is full (an unlimited one never is).
 */
abstract class BufferedChannelBase {
    abstract fun isBufferFull(): Boolean
}
