/*
 * Job state wrapping one JobNode; isActive is always false and debug mode describes the node as
 * "New".
 */
package unnamed

internal class JobWrapper(override val job: JobNode) : JobState {
  override fun toString(): String = if (DebugFlags.isDebug) job.describe("New") else super.toString()
  override val isActive: Boolean get() = false
}
