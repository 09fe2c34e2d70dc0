/*
 * Exposes the IO dispatcher through one static getter for Kotlin and Java.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 描述: 协程调度器
 */
object AppDispatchers {

    @JvmStatic
    val io: CoroutineDispatcher
        get() = Dispatchers.IO
}
