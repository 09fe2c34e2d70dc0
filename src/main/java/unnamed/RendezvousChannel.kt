/*
 * Specializes ConcurrentQueue to QueueItem elements, passing false to its constructor.
 */
package unnamed

class RendezvousChannel : ConcurrentQueue<QueueItem>(false)
