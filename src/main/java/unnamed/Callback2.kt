/*
 * Functional interface with a single no-argument onDone method, so a lambda can implement it.
 */
package unnamed

fun interface  Callback2<IT, SL> {

    fun onDone()

}
