/*
 * Callback interface that receives a single, possibly null, string value.
 */
package unnamed

interface StringCallback {
    fun onValue(value: String?)
}
