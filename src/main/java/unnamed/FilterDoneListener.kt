/*
 * Single-method callback, so Kotlin callers can pass a lambda.
 */
package unnamed

/**
 * Told when a filter value was picked in a drop-down menu tab.
 */
fun interface FilterDoneListener<T> {
    fun onFilterDone(position: Int, value: T)
}
