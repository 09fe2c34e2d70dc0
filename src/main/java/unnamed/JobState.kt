/*
 * Lets state readers get the node and the activity flag together.
 */
package unnamed

/**
 * The state of a job as kept in its state field: the node it stands for and whether the job is active.
 */
interface JobState {
    val job: JobNode
    val isActive: Boolean
}
