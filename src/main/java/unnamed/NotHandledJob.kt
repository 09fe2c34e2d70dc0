package unnamed

import kotlinx.coroutines.Job

/**
 * Job whose canHandle returns false for every exception, whatever the parent.
 */
class NotHandledJob(parent: Job?) : JobBase(parent) {

    override fun canHandle(e: Throwable): Boolean {
        return false
    }
}
