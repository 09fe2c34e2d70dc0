/*
 * Holds one shared marker object meaning that no decision has been made.
 */
package unnamed

import kotlin.jvm.JvmField

object DecisionStates {
    @JvmField
    val NO_DECISION: Any = Symbol("NO_DECISION")
}
