package unnamed

/**
 * A node of a job's list of handlers.
 */
abstract class JobNode {
    /** Debug text: the node's class and identity with the given state, e.g. "JobImpl@1f2e3d[New]". */
    open fun describe(state: String): String =
        "${javaClass.simpleName}@${Integer.toHexString(System.identityHashCode(this))}[$state]"
}
