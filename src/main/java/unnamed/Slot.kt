/*
 * Mutable holder of a value together with its size, index and an optional change callback.
 */
package unnamed

class Slot<T> {
    var size: Int = 0
    var index: Int = 0
    var value: T? = null
    var onChange: ((value: T) -> Unit)? = null
}
