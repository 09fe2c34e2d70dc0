/*
 * Marked operator so an implementation can serve as the iterator a Kotlin for loop calls.
 */
package unnamed

/**
 * Walks over the elements of an [ElementIterable].
 */
interface ElementIterator<out E> {
    operator fun hasNext(): Boolean

    operator fun next(): E
}
