/*
 * Both properties are var, so whoever holds the entry can update them as it moves.
 */
package unnamed

/**
 * An entry of an [IndexedHeap]: it records the heap that holds it and its slot there (-1 when it is in
 * no heap).
 */
interface HeapItem {
    var heap: IndexedHeap<*>?
    var index: Int
}
