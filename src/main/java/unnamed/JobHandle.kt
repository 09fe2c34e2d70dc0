package unnamed

import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job

/**
 * The job of a coroutine started by [launch].
 */
@OptIn(InternalForInheritanceCoroutinesApi::class)
class JobHandle(@JvmField val job: Job) : Job by job
