/*
 * Mutable holder of a single success flag that defaults to true.
 */
package unnamed

class NetworkState(var isSuccess: Boolean = true)
