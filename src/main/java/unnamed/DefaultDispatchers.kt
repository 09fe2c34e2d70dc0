/*
 * Holds one static accessor, callable from Java, that returns the shared IO dispatcher as a
 * fallback.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DefaultDispatchers {

    /** Where work goes when its own executor rejects it: the IO dispatcher. */
    @JvmStatic
    fun fallback(): CoroutineDispatcher = Dispatchers.IO
}
